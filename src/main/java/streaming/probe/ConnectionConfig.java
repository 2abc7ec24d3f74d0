package streaming.probe;

import java.util.concurrent.atomic.AtomicInteger;

import auth.SessionStore;
import config.CoreConfig;
import tagging.TagSender;

/**
 * A tag's connection: its number and serial (the hits' path), and the values its hits carry
 * (ml1..ml11, msCid, diffMode as msDm, mediamatId as msCh, miCh).
 */
public class ConnectionConfig {
    private static final AtomicInteger lastId = new AtomicInteger();

    public final int id = lastId.incrementAndGet();
    public final int sourceId = id;
    public final String accessKey;
    public final String path;
    public boolean valid = true;

    public String mediamatId, diffMode, miCh, msCid;
    public String ml1, ml2, ml3, ml4, ml5, ml6, ml7, ml8, ml9, ml10, ml11;

    public ConnectionConfig(String serial) {
        this.accessKey = serial;
        this.path = serial;
    }

    /** Fetches the serial's access and session once, on the sender's thread, ahead of the hits. */
    public void prepare() {
        if (SessionStore.getAccess(id, accessKey) == null) {
            TagSender.handler.post(() -> {
                if (SessionStore.getAccess(id, accessKey) == null) {
                    SessionStore.retrieveAuthAndSession(id, accessKey, CoreConfig.INSTANCE.url("https://auth.estat.com/"));
                }
            });
        }
    }
}
