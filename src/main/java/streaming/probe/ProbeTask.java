/*
 * Shared state for periodic playback probes: the owning tag, a playing flag, a cancel flag and a
 * seek hook.
 */
package streaming.probe;

import java.util.TimerTask;

public abstract class ProbeTask extends TimerTask {
    public StreamingTagImpl owner;
    public boolean playing = false;
    public boolean cancelled = false;

    public abstract void onSeek(int position);
}
