/*
 * Static helpers for the screens: moving a calendar to the end of its day, replacing a span,
 * logging under a shared tag prefix, formatting durations and mapping API error codes to string
 * resources. Every function lives in the companion and is exposed to Java as a static, and every
 * logging helper passes its tag through prefixTag. formatDuration treats its input as nanoseconds
 * and picks µs, ms or s.
 */
package common

import android.icu.util.Calendar
import android.text.Spannable
import android.util.Log
import net.soldenia.androidmobilf.R

/**
 * Helpers shared by the screens. The precondition, tracing, OkHttp-event and Guava-like internals
 * that stood in this file are in CommonUtilsInternals.kt.
 */
class CommonUtils {
  companion object {
    /**
     * Sets a calendar to the end of its day by setting hour of day to 23, minute to 59, second to 59 and millis to 999
     * @param calendar the calendar to change
     */
    @JvmStatic
    fun setToEndOfDay(calendar: Calendar) {
      calendar.set(Calendar.HOUR_OF_DAY, 23)
      calendar.set(Calendar.MINUTE, 59)
      calendar.set(Calendar.SECOND, 59)
      calendar.set(Calendar.MILLISECOND, 999)
    }

    @JvmStatic
    fun replaceSpan(
        spannable: Spannable,
        what: Any,
        start: Int,
        end: Int,
        flags: Int
    ): Unit {
      // getSpans also returns spans of the same runtime class that only overlap the range, so only
      // those with exactly this start, end and flags are removed.
      val spans = spannable.getSpans(start, end, what.javaClass)
      for (span in spans) {
        if (spannable.getSpanStart(span) == start && spannable.getSpanEnd(span) == end
            && spannable.getSpanFlags(span) == flags) {
          spannable.removeSpan(span)
        }
      }
      // Setting the span after the loop means it is never one of the removed spans, even when the
      // same object was already attached at this range.
      spannable.setSpan(what, start, end, flags)
    }

    @JvmStatic
    fun debugLog(
        tag: String,
        format: String,
        arg: Any?
    ) {
      // The message is formatted before Log.d is called, so the formatting cost is paid even when
      // debug output is filtered.
      Log.d(prefixTag(tag), String.format(format, arg))
    }

    @JvmStatic
    fun debugLogArgs(
        tag: String,
        format: String,
        vararg args: Any?
    ) {
      // The spread passes each element of args as its own format argument rather than the array as
      // one argument.
      Log.d(prefixTag(tag), String.format(format, *args))
    }

    @JvmStatic
    fun errorLog(tag: String, format: String, e: Throwable) {
      // format is logged as literal text, not as a format string, and Log.e appends the stack
      // trace of e.
      Log.e(prefixTag(tag), format, e)
    }

    @JvmStatic
    fun formatDuration(duration: Long): String {
      val value = when {
        // Subtracting half a unit for negative values, and adding it for positive ones, makes the
        // truncating division round half away from zero. For example, -1_500_000_000 gives
        // -2_000_000_000 / 1_000_000_000 = -2 s.
        duration <= -999_500_000 -> "${(duration - 500_000_000) / 1000_000_000} s "
        duration <= -999_500 -> "${(duration - 500_000) / 1000_000} ms"
        duration <= 0 -> "${(duration - 500) / 1000} \u00B5s"
        // The 999_500 bound stops a rounded result of 1000 µs. For example, 999_499 gives 999 µs,
        // while 999_500 goes on to (999_500 + 500_000) / 1_000_000 = 1 ms.
        duration < 999_500 -> "${(duration + 500) / 1000} \u00B5s"
        duration < 999_500_000 -> "${(duration + 500_000) / 1000_000} ms"
        else -> "${(duration + 500_000_000) / 1000_000_000} s "
      }
      // Values are right-aligned to width 6, so "1 ms" becomes "  1 ms". The trailing space on the
      // seconds forms keeps them the same width as the ms forms. Longer values are not cut.
      return String.format("%6s", value)
    }

    @JvmField
    val instance = CommonUtils()

    @JvmStatic
    fun getErrorStringRes(exception: net.soldenia.core.repository.ApiException?): Int {
      // A null exception or a null code skips the lookup, and any code not listed also falls
      // through to error_generic.
      if (exception != null && exception.code != null) {
        when (exception.code) {
          "already_subscribed" -> return R.string.error_already_subscribed
          "unsubscribe_ongoing" -> return R.string.error_unsubscribe_ongoing
          "too_many_devices" -> return R.string.error_too_many_devices
          "diffusion_ended" -> return R.string.error_diffusion_ended
          "expired_offer" -> return R.string.error_expired_offer
          "start_in_past" -> return R.string.error_start_in_past
          "too_many_streams" -> return R.string.error_too_many_streams
          "not_found" -> return R.string.error_not_found
          "compatibility_issue" -> return R.string.error_compatibility_issue
          "missing_mandatory_check" -> return R.string.error_missing_mandatory_check
          "too_many_profiles" -> return R.string.error_too_many_profiles
          "bad_parental_code" -> return R.string.error_bad_purchase_code
          "undefined_purchase_code" -> return R.string.error_invalid_purchase_code
          "bad_purchase_code" -> return R.string.error_bad_purchase_code
          "price_changed" -> return R.string.error_price_changed
          "payment_refused" -> return R.string.error_payment_refused
          "purchase_error" -> return R.string.error_purchase_error
          "expired_purchase" -> return R.string.error_expired_purchase
          "expired_content" -> return R.string.error_expired_content
          "csa_parental_lock" -> return R.string.error_csa_parental_lock
          "record_too_short" -> return R.string.error_record_too_short
          "record_too_long" -> return R.string.error_record_too_long
          "duplicate_record" -> return R.string.error_duplicate_record
          "login_impossible" -> return R.string.error_login_impossible
        }
      }
      return R.string.error_generic
    }

    @JvmStatic
    fun prefixTag(tag: String): String = "TransportRuntime.$tag"

    @JvmStatic
    fun infoLog(
        tag: String,
        format: String
    ) {
      // No formatting is applied here, so format is logged exactly as passed.
      Log.i(prefixTag(tag), format)
    }
  }
}
