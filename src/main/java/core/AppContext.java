package core;

import android.graphics.Point;
import android.util.DisplayMetrics;

import tagging.TagSender;

/** The device values the audience hits carry, read from the tag sender's context. */
public class AppContext {
    public static final DeviceInfo deviceInfo = new DeviceInfo();

    public static class DeviceInfo {
        public final Point screenSize;
        public final float density;
        public final String osName = "Android";

        DeviceInfo() {
            DisplayMetrics metrics = TagSender.context.getResources().getDisplayMetrics();
            screenSize = new Point(metrics.widthPixels, metrics.heightPixels);
            density = metrics.density;
        }
    }
}
