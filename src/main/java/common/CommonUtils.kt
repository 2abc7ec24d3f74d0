package common

import android.icu.util.Calendar
import android.os.Bundle
import android.os.IBinder
import android.os.Trace
import android.text.Spannable
import android.util.Log
import flow.BoolEmitter
import app.flow.Emitter
import app.flow.EmptyBox
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import okhttp3.internal.http2.ErrorCode
import http2.FrameHandler
import util.BuildInfo
import util.ByteReader
import util.ThrowableFormat
import okio.Source
import io.StringSink
import messages.EventListener
import net.soldenia.androidmobilf.R
import state.StateTag
import config.AppContainer
import keys.LongKeys
import keys.Resolver
import keys.TypedKey
import errors.ThrowableHelper
import logging.Entry
import logging.Logs
import logging.Tagged
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.UUID

class CommonUtils : FrameHandler, EventListener, Resolver {
  companion object {
    /** Hex digits in lower case, indexed by nibble value. */
    @JvmField
    val lowerHexDigits = charArrayOf(
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    )

    /** Hex digits in upper case, indexed by nibble value. */
    @JvmField
    val upperHexDigits = charArrayOf(
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    )

    /** A cached reference to the hidden Bundle.getIBinder method. */
    @JvmField
    var bundleBinderMethod: Method? = null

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

    @JvmField
    val identityInstance: EventListener = CommonUtils()

    @JvmField
    val secondaryInstance: EventListener = CommonUtils()

    @JvmStatic
    fun createWithDefault(initialState: Boolean = false): Emitter {
      return BoolEmitter(initialState)
    }

    @JvmStatic
    fun logFine(
        entry: Entry,
        tagged: Tagged,
        searchPatterns: String
    ): Unit {
      // %-22s pads the pattern to 22 columns so messages line up. Longer patterns are not
      // truncated.
      Logs.logger.fine(
          tagged.tag + " " + String.format(
              "%-22s",
              searchPatterns
          ) + ": " + entry.message
      )
    }

    @JvmField
    val conditionFalse: Any = StateTag("CONDITION_FALSE")

    @JvmField
    val unlockFail = StateTag("UNLOCK_FAIL")

    @JvmField
    val lockedState = StateTag("LOCKED")

    @JvmField
    val unlockedState = StateTag("UNLOCKED")

    @JvmField
    val lockedWrapper = EmptyBox(lockedState)

    @JvmField
    val unlockedWrapper = EmptyBox(unlockedState)

    @JvmStatic
    fun replaceSpan(
        spannable: Spannable,
        what: Any,
        start: Int,
        end: Int,
        flags: Int
    ): Unit {
      // getSpans returns every span of this class that overlaps the range. Only exact matches on
      // start, end and flags are removed below.
      val spans = spannable.getSpans(start, end, what.javaClass)
      for (span in spans) {
        if (spannable.getSpanStart(span) == start && spannable.getSpanEnd(span) == end
            && spannable.getSpanFlags(span) == flags) {
          spannable.removeSpan(span)
        }
      }
      // Re-setting the same range and flags replaces the earlier span instead of stacking a
      // duplicate.
      spannable.setSpan(what, start, end, flags)
    }

    @JvmStatic
    fun addSuppressedException(
        suppressee: Throwable,
        exception: Throwable
    ): Unit {
      // A throwable cannot suppress itself, so the same object is skipped.
      if (suppressee === exception) {
        return
      } else {
        ThrowableHelper.instance.addSuppressed(suppressee, exception)
        return
      }
    }

    @JvmStatic
    fun beginTrace(sectionName: String) {
      // Trace needs API 18. endTrace uses the same guard, so begin and end stay paired and both do
      // nothing on older platforms.
      if (BuildInfo.sdkInt >= 18) {
        Trace.beginSection(sectionName)
      }
    }

    @JvmStatic
    fun checkArgument(expression: Boolean, errorMessage: Any?) {
      if (!expression) {
        // A null message becomes the text "null" rather than failing.
        throw IllegalArgumentException(errorMessage.toString())
      }
    }

    @JvmStatic
    fun checkNonNegative(i: Int): Int {
      if (i < 0) {
        throw IllegalArgumentException()
      }
      return i
    }

    @JvmStatic
    fun checkNonNegativeMessage(
        i: Int,
        errorMessage: String?
    ): Int {
      if (i < 0) {
        throw IllegalArgumentException(errorMessage)
      }
      return i
    }

    @JvmStatic
    fun checkNotNull(
        obj: Any?,
        errorMessage: Any?
    ): Any? {
      if (obj == null) {
        throw NullPointerException(errorMessage.toString())
      }
      return obj
    }

    @JvmStatic
    fun checkState(expression: Boolean, errorMessage: String?) {
      if (!expression) {
        throw IllegalStateException(errorMessage)
      }
    }

    @JvmStatic
    fun debugLog(
        tag: String,
        format: String,
        arg: Any?
    ) {
      Log.d(prefixTag(tag), String.format(format, arg))
    }

    @JvmStatic
    fun debugLogArgs(
        tag: String,
        format: String,
        vararg args: Any?
    ) {
      Log.d(prefixTag(tag), String.format(format, *args))
    }

    @JvmStatic
    fun errorLog(tag: String, format: String, e: Throwable) {
      Log.e(prefixTag(tag), format, e)
    }

    @JvmStatic
    fun endTrace() {
      if (BuildInfo.sdkInt >= 18) {
        Trace.endSection()
      }
    }

    @JvmStatic
    fun formatDuration(duration: Long): String {
      val value = when {
        // Negative values subtract half a unit before dividing, so rounding goes away from zero:
        // -1_499 ns gives (-1_999)/1000 = -1 µs.
        duration <= -999_500_000 -> "${(duration - 500_000_000) / 1000_000_000} s "
        duration <= -999_500 -> "${(duration - 500_000) / 1000_000} ms"
        duration <= 0 -> "${(duration - 500) / 1000} \u00B5s"
        // Bounds sit at 999_500 so rounding never prints "1000 µs": 999_499 gives 999 µs, 999_500
        // falls to ms and gives 1 ms.
        duration < 999_500 -> "${(duration + 500) / 1000} \u00B5s"
        duration < 999_500_000 -> "${(duration + 500_000) / 1000_000} ms"
        else -> "${(duration + 500_000_000) / 1000_000_000} s "
      }
      // Pads to at least six characters. The trailing space after "s" keeps the unit two
      // characters wide, like "ms" and "µs".
      return String.format("%6s", value)
    }

    @JvmField
    val instance = CommonUtils()

    @JvmStatic
    fun toApiException(status: Status): ApiException {
      // A status whose resolution is set becomes the resolvable subtype.
      return if (status.resolution != null) {
        ResolvableApiException(status)
      } else {
        ApiException(status)
      }
    }

    @JvmStatic
    fun getBinderCompat(
        bundle: Bundle,
        key: String
    ): IBinder? {
      if (BuildInfo.sdkInt >= 18) {
        return bundle.getBinder(key)
      } else {
        // Older platforms only expose the binder getter through reflection
        if (bundleBinderMethod == null) {
          // A failed lookup is not cached, so later calls retry it.
          try {
            bundleBinderMethod = Bundle::class.java.getMethod(
                "getIBinder", String::class.java
            )
            bundleBinderMethod!!.isAccessible = true
          } catch (e: NoSuchMethodException) {
            Log.i("BundleUtil", ThrowableFormat.format("Failed to retrieve getIBinder method", e))
            return null
          }

        }
        try {
          return bundleBinderMethod!!.invoke(bundle, key) as IBinder?
        } catch (e: InvocationTargetException) {
          Log.i("BundleUtil", ThrowableFormat.format("Failed to invoke getIBinder via reflection", e))
        } catch (e: IllegalAccessException) {
          Log.i("BundleUtil", ThrowableFormat.format("Failed to invoke getIBinder via reflection", e))
        } catch (e: IllegalArgumentException) {
          Log.i("BundleUtil", ThrowableFormat.format("Failed to invoke getIBinder via reflection", e))
        }

        // Any reflection failure is logged and reported as a missing binder.
        return null
      }
    }

    @JvmStatic
    fun getErrorStringRes(exception: net.soldenia.core.repository.ApiException?): Int {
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
      // Null exceptions, null codes and unknown codes all share the generic message.
      return R.string.error_generic
    }

    @JvmStatic
    fun prefixTag(tag: String): String = "TransportRuntime.$tag"

    @JvmStatic
    fun infoLog(
        tag: String,
        format: String
    ) {
      Log.i(prefixTag(tag), format)
    }

    @JvmStatic
    fun parsePsshUuids(
        data: ByteArray?,
        psshUuid: UUID?
    ): Array<UUID>? {
      if (data == null) {
        return null
      } else {
        val reader = ByteReader(data)
        if (reader.limit < 32) {
          return null
        } else {
          reader.seek(0)
          // Read order matters: the left readInt runs before position() is taken.
          if (reader.readInt() != reader.position() + 4) {
            return null
          } else if (reader.readInt() != 1886614376) { // atom type "pssh"
            return null
          } else {
            val fullBoxInt = reader.readInt()
            // The version is the top byte of the full-box header; the low 24 flag bits are
            // ignored.
            val version = fullBoxInt shr 24 and 255
            if (version > 1) {
              Log.w("PsshAtomUtilExtensions", "Unsupported pssh version: " + version)
              return null
            } else {
              // The system id is read as two big halves, most significant first.
              val uuid = UUID(reader.readLong(), reader.readLong())
              // Any other system id gives null, including when psshUuid is null.
              if (uuid != psshUuid) {
                return null
              } else {
                val uuids = ArrayList<UUID>()
                // Version 1 boxes list the key ids after the system id
                if (version == 1) {
                  // The count is read once, before the key ids that follow it.
                  for (i in 0 until reader.readCount()) {
                    uuids.add(UUID(reader.readLong(), reader.readLong()))
                  }
                }

                // A matching version 0 box gives an empty array, not null, so callers can tell it
                // apart from a mismatch.
                return uuids.toTypedArray()
              }
            }
          }
        }
      }
    }
  }

  override fun getValue(): Any? {
    val key: TypedKey<Long> = LongKeys.key
    return AppContainer.instance.provider().load()
  }

  override fun onRequestHeaders(streamId: Int, requestHeaders: List<*>): Boolean =
      true

  override fun onResponseHeaders(streamId: Int, responseHeaders: List<*>,
      inFinished: Boolean): Boolean = true

  override fun onDataFrame(streamId: Int, source: Source, byteCount: Int,
      inFinished: Boolean): Boolean = source.run { this as StringSink }
      .let {
        it.skip(byteCount.toLong())
        true
      }

  override fun onErrorCode(streamId: Int, errorCode: ErrorCode) = Unit
}
