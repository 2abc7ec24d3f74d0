package logcat

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * On an uncaught exception, sends the last [lines] logcat lines (warnings and above) to
 * Crashlytics, reading for at most [timeoutMillis], then hands the crash on to [previous].
 */
class LogcatCrashHandler(
    private val timeoutMillis: Long,
    private val lines: Int,
    private val previous: Thread.UncaughtExceptionHandler?,
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            Log.i("LogcatReporter", "Crash detected, sending Logcat to Crashlytics!")
            val deadline = System.currentTimeMillis() + timeoutMillis
            val process = Runtime.getRuntime().exec("logcat -t $lines -v threadtime *:W")
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            while (System.currentTimeMillis() < deadline) {
                val line = reader.readLine() ?: break
                FirebaseCrashlytics.getInstance().log("|| $line")
            }
            process.destroy()
        } catch (t: Throwable) {
            Log.w("LogcatReporter", "(No log available, an error ocurred while getting it)")
        }
        previous?.uncaughtException(thread, throwable)
    }
}
