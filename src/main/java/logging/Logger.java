package logging;

import android.util.Log;

/** The audience library's log, at android.util.Log priorities (2 verbose ... 6 error). */
public class Logger {
    public static void log(int priority, String message) {
        Log.println(priority, "estat", message);
    }
}
