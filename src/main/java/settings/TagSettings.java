package settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the audience tag sender, read from the "estat" preferences: how many hits the disk
 * queue keeps, and how long the sender waits before trying a failed send again.
 */
public class TagSettings {
    public static TagSettings instance;

    public final int maxHits;
    public final long retryDelayMillis;

    public TagSettings(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("estat", Context.MODE_PRIVATE);
        maxHits = prefs.getInt("max_hits", 256);
        retryDelayMillis = prefs.getLong("retry_delay_millis", 60_000L);
    }
}
