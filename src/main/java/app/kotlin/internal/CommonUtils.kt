/*
 * Gathers static helpers that screens call without an instance: formatting of durations, clock
 * times and dates from Unix seconds, small view and colour tweaks, and error reporting. Errors are
 * sent both to logcat and to the crash reporter. The null checks build their exception, then cut
 * this class's frames from its stack trace so the trace starts at the caller. Logging out clears
 * stats, tokens and stored account data in one fixed order.
 */
package app.kotlin.internal

import android.content.Context
import android.graphics.Color
import android.icu.text.SimpleDateFormat
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.core.graphics.ColorUtils
import app.collections.util.DurationFormat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Arrays
import java.util.Date
import java.util.Locale
import kotlin.UninitializedPropertyAccessException
import net.soldenia.androidmobilf.R
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.TokenService
import net.soldenia.stats.StatsManager

/**
 * Helpers shared by the screens. The copies of Kotlin, coroutine, OkHttp and Google measurement and
 * tasks internals that stood in this file are in CommonUtilsInternals.kt.
 */
open class CommonUtils {

    companion object {
        /**
         * Holds six attribute ids in alphabetical order of name; code that reads values by their
         * position in this array depends on that order.
         */
        @JvmField
        val styleableAttrs = intArrayOf(
            R.attr.animated,
            R.attr.endDateTime,
            R.attr.progressColor,
            R.attr.progressStrokeWidth,
            R.attr.startDateTime,
            R.attr.urlLogo
        )

        /**
         * CommonUtils has no state of its own, so this one shared instance behaves like any other.
         */
        @JvmField
        val instance = CommonUtils()

        /**
         * Formats a duration given in milliseconds with [format], [DurationFormat.TIMING] by default.
         * Converts ms to seconds first.
         *
         * @param ms    Milliseconds.
         * @param format the output format.
         */
        @JvmStatic
        fun formatSeconds(ms: Long, format: DurationFormat = DurationFormat.TIMING): String =
            format.format(ms / 1000)

        /**
         * Formats [timeToFormat] with [format].
         */
        @JvmStatic
        fun formatDuration(timeToFormat: Long, format: DurationFormat): String {
            // The value is passed through unchanged, unlike formatSeconds, so the caller must
            // already use the unit that [format] expects.
            return format.format(timeToFormat)
        }

        @JvmStatic
        fun setSelectableBackground(view: View) {
            val outValue = TypedValue()
            // Passing true resolves references, so resourceId ends up holding the drawable that
            // the theme gives for selectable items.
            view.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            view.setBackgroundResource(outValue.resourceId)
        }

        /**
         * Euclidean distance between the two points; for example, (0,0) to (3,4) gives 5.
         */
        @JvmStatic
        inline fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float =
            Math.hypot((x2 - x1).toDouble(), (y2 - y1).toDouble()).toFloat()

        /**
         * Seconds are multiplied by 1000 to get milliseconds, and the default locale is used; H
         * has no leading zero, so 9:05 prints as 9h05.
         */
        @JvmStatic
        inline fun formatShortTime(unixTime: Long): String =
            SimpleDateFormat("H'h'mm", Locale.getDefault())
                .format(Date(unixTime * 1000))

        /**
         * HH pads the hour, so 9:05 prints as 09h05.
         */
        @JvmStatic
        inline fun formatTime(unixTime: Long): String =
            SimpleDateFormat("HH'h'mm", Locale.getDefault())
                .format(Date(unixTime * 1000))

        /**
         * A new formatter is built on every call, so there is no shared formatter state between
         * threads.
         */
        @JvmStatic
        inline fun formatDate(unixTime: Long): String =
            SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                .format(Date(unixTime * 1000))

        /**
         * Logs the error and forwards it to the crash reporter; when [e] is given, the recent
         * logcat output is attached before the exception is recorded.
         */
        @JvmStatic
        fun logError(tag: String, message: String, e: Throwable? = null) {
            Log.e(tag, message, e)
            // The message goes to the crash reporter's log even when no exception is given, so it
            // sits in the context of any later crash.
            FirebaseCrashlytics.getInstance().log(message)
            if (e != null) {
                try {
                    Log.i("LogcatReporter", "Crash detected, sending Logcat to Crashlytics!")
                    // Reads only the last 500 buffered lines, at warning level and above for all
                    // tags, in threadtime format.
                    val process = Runtime.getRuntime().exec("logcat -t 500 -v threadtime *:W")
                    try {
                        BufferedReader(InputStreamReader(process.inputStream)).use { reader ->
                            while (true) {
                                // readLine returns null at end of output, which ends the loop; use
                                // then closes the reader.
                                val line = reader.readLine() ?: break
                                FirebaseCrashlytics.getInstance().log(concatString("|| ", line))
                            }
                        }
                    } finally {
                        // Runs even if reading fails, so the logcat process is not left alive.
                        process.destroy()
                    }
                } catch (t: Throwable) {
                    Log.w("LogcatReporter", "(No log available, an error ocurred while getting it)")
                    FirebaseCrashlytics.getInstance().log("(No log available, an error ocurred while getting it)")
                }
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        @JvmStatic
        fun logIndexOutOfBounds(tag: String, callingFun: String, indexRequested: Int, size: Int) {
            // For example: "Index out of bounds in getItem (index 5, list size 3)". The new
            // Exception gives the report a stack trace that leads to this call.
            val error = "Index out of bounds in $callingFun (index $indexRequested, list size $size)"
            logError(tag, error, Exception(error))
        }

        /**
         * null stays null. The value is in seconds.
         */
        @JvmStatic
        fun toDate(seconds: Long?): Date? = seconds?.let { Date(it * 1000) }

        /**
         * For example, 1999 cents gives 19.99, within float precision.
         */
        @JvmStatic
        inline fun centsToFloat(cents: Long): Float =
            cents.toFloat() / 100f

        @JvmStatic
        fun modulateAlpha(paletteColor: Int, overlayColor: Int, alphaMod: Float): Int {
            // The overlay's own alpha is scaled: alpha 200 with alphaMod 0.5 gives 100, and that
            // overlay is then composited over paletteColor.
            val alpha = Math.round(Color.alpha(overlayColor) * alphaMod)
            val withAlpha = ColorUtils.setAlphaComponent(overlayColor, alpha)
            return ColorUtils.compositeColors(withAlpha, paletteColor)
        }

        @JvmStatic
        inline fun mapValue(value: String?, from: Array<String?>, to: Array<String?>): String? {
            // Looks up [value] in [from] and returns the entry at the same index of [to]. Only the
            // shorter array's length is searched, and the first match wins. A null value matches a
            // null entry. The result is null both when nothing matches and when the matched entry
            // of [to] is null.
            repeat(minOf(from.size, to.size)) {
                val f = from[it]
                if ((value == null && f == null) || (value != null && value == f)) return to[it]
            }
            return null
        }

        @JvmStatic
        fun checkNotNullValue(value: Any?, expression: String) {
            if (value == null) {
                val error = NullPointerException("$expression must not be null")
                // Frames of CommonUtils are cut, so the top of the trace is the caller that made
                // the check.
                trimStackTrace(error, CommonUtils::class.java.name)
                throw error
            }
        }

        @JvmStatic
        fun checkNotNullState(value: Any?, expression: String) {
            if (value == null) {
                val error = IllegalStateException("$expression must not be null")
                trimStackTrace(error, CommonUtils::class.java.name)
                throw error
            }
        }

        @JvmStatic
        fun checkParameterNotNull(parameter: Any?, name: String) {
            if (parameter == null) {
                val error = NullPointerException(buildParamNullMessage(name))
                trimStackTrace(error, CommonUtils::class.java.name)
                throw error
            }
        }

        @JvmStatic
        fun buildParamNullMessage(name: String): String {
            // The fixed index 4 skips the frames of the stack-trace call, this method and
            // checkParameterNotNull. It names the checked method only when the call comes through
            // that path.
            val element = Thread.currentThread().stackTrace[4]
            return "Parameter specified as non-null is null: method ${element.className}.${element.methodName}, parameter $name"
        }

        @JvmStatic
        fun getAdTimeRemainingText(adTimer: Long, context: Context): String {
            // Splits the countdown into seconds past the minute. For 0–20 leftover seconds with at
            // least a minute left, whole minutes are shown as "about" (125 gives about 2). For
            // 0–20 seconds in total, "less than 1" is shown. For 21–59 leftover seconds, minutes
            // are rounded up as "less than" (150 gives less than 3).
            return when ((adTimer % 60).toInt()) {
                in 0..20 -> {
                    if (adTimer > 59) {
                        val time = (adTimer / 60).toInt()
                        Log.d("AdsInformations", "Show about string $time min with Countdown $adTimer")
                        // The minute count picks the plural form and is also the text that fills
                        // in the string.
                        context.resources.getQuantityString(
                            R.plurals.ad_program_time_remaining_about,
                            time,
                            time.toString()
                        )
                    } else {
                        val time = (adTimer / 60 + 1).toInt()
                        Log.d("AdsInformations", "Show less string $time min with Countdown $adTimer")
                        context.resources.getQuantityString(
                            R.plurals.ad_program_time_remaining_less,
                            time,
                            time.toString()
                        )
                    }
                }
                else -> {
                    val time = (adTimer / 60 + 1).toInt()
                    Log.d("AdsInformations", "Show less string $time min with Countdown $adTimer")
                    context.resources.getQuantityString(
                        R.plurals.ad_program_time_remaining_less,
                        time,
                        time.toString()
                    )
                }
            }
        }

        /**
         * Drops every stack frame up to and including the last one of [firstFrameClass].
         */
        @JvmStatic
        fun trimStackTrace(th: Throwable, firstFrameClass: String): Throwable {
            val stack = th.stackTrace
            val len: Int = stack.size
            // Stays -1 when no frame matches, so the copy from 0 keeps the whole trace.
            var start = -1
            for (i in 0 until len) {
                // There is no break, so the last matching frame wins.
                if (firstFrameClass == stack[i].className) {
                    start = i
                }
            }
            // The throwable is changed in place, and the same object is returned for chaining.
            th.stackTrace = Arrays.copyOfRange(stack, start + 1, len)
            return th
        }

        @JvmStatic
        inline fun concatString(prefix: String, arg: Any?): String =
            prefix + arg

        @JvmStatic
        fun logout() {
            // Stats are told about the logoff before the tokens and stored account data are
            // removed.
            StatsManager.onUserLoggedOff()
            TokenService.invalidateAllTokens()
            SharedPrefService.removeFreeAccessToken()
            SharedPrefService.resetAccountData()
        }

        /** A suspended account can't be used: its session is dropped, and the next start asks to log in. */
        @JvmStatic
        fun onSuspendedAccount() = logout()

        @JvmStatic
        inline fun lerp(a: Float, b: Float, t: Float): Float {
            // With t=0 this gives a, and with t=1 it gives b; a=0, b=8 and t=0.25 give 2. t is not
            // clamped, so values outside 0..1 extrapolate.
            return t * b + (1.0f - t) * a
        }

        @JvmStatic
        fun setViewVisibility(view: View, show: Boolean, useGone: Boolean = true) {
            // show wins over useGone. When useGone is false, the hidden view keeps its layout
            // space.
            view.visibility = when {
                show -> View.VISIBLE
                useGone -> View.GONE
                else -> View.INVISIBLE
            }
        }

        @JvmStatic
        inline fun getSimpleClassName(obj: Any): String = obj.javaClass.simpleName

        @JvmStatic
        inline fun objectsEqual(objA: Any?, objB: Any?): Boolean =
            if (objA == null) objB == null else objA == objB

        /**
         * The Nothing return type lets callers use this where a value is expected, as in `x ?:
         * throwUninitialized("x")`.
         */
        @JvmStatic
        fun throwUninitialized(propertyName: String): Nothing {
            val error = UninitializedPropertyAccessException("lateinit property $propertyName has not been initialized")
            trimStackTrace(error, CommonUtils::class.java.name)
            throw error
        }
    }
}
