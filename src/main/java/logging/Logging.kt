package logging

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Log helpers of the data layer. Errors also go to Crashlytics (the message as a log line, the
 * exception as a non-fatal) once Firebase is set up; before that they only reach logcat.
 */
fun logError(tag: String, message: String, e: Throwable? = null) {
    Log.e(tag, message, e)
    crashlytics()?.run {
        log(message)
        if (e != null) recordException(e)
    }
}

fun logWarning(tag: String, message: String, e: Throwable? = null) {
    Log.w(tag, message, e)
}

fun logInfo(tag: String, message: String) {
    Log.i(tag, message)
}

fun logDebug(tag: String, message: String) {
    Log.d(tag, message)
}

/** A message worth keeping with the next crash report. */
fun logMessage(tag: String, message: String) {
    Log.i(tag, message)
    crashlytics()?.log("$tag: $message")
}

private fun crashlytics(): FirebaseCrashlytics? =
    try {
        FirebaseCrashlytics.getInstance()
    } catch (e: IllegalStateException) {
        null
    }
