/*
 * Static helpers sit in a companion object: argument and state checks, trace sections that run
 * only from SDK 18, a Status to ApiException mapping, a Bundle binder lookup with a reflective
 * fallback, and parsing of a pssh box's system id and key ids. The companion also holds hex digit
 * tables, state tags and shared listener instances. The instance side is a frame handler that
 * accepts every header frame and skips data bytes, plus a value getter read from AppContainer.
 */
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

/**
 * Precondition, tracing, OkHttp-event and Guava-like internals that stood in CommonUtils; no screen
 * calls them.
 */
class CommonUtilsInternals : FrameHandler, EventListener, Resolver {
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

    @JvmField
    val identityInstance: EventListener = CommonUtils()

    @JvmField
    val secondaryInstance: EventListener = CommonUtils()

    @JvmStatic
    fun createWithDefault(initialState: Boolean = false): Emitter {
      return BoolEmitter(initialState)
    }

    /**
     * Logs at fine level: the tag, a space, the pattern left-aligned and padded to 22 characters,
     * a colon and the entry message. Longer patterns are not cut.
     */
    @JvmStatic
    fun logFine(
        entry: Entry,
        tagged: Tagged,
        searchPatterns: String
    ): Unit {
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

    /**
     * Self-suppression is skipped, because Throwable.addSuppressed throws IllegalArgumentException
     * when an exception is added to itself.
     */
    @JvmStatic
    fun addSuppressedException(
        suppressee: Throwable,
        exception: Throwable
    ): Unit {
      if (suppressee === exception) {
        return
      } else {
        ThrowableHelper.instance.addSuppressed(suppressee, exception)
        return
      }
    }

    /**
     * Each beginTrace needs a matching endTrace on the same thread. Below SDK 18 both do nothing,
     * so the pairs stay balanced.
     */
    @JvmStatic
    fun beginTrace(sectionName: String) {
      if (BuildInfo.sdkInt >= 18) {
        Trace.beginSection(sectionName)
      }
    }

    /**
     * errorMessage is turned into text only on failure, and a null message becomes the text null.
     */
    @JvmStatic
    fun checkArgument(expression: Boolean, errorMessage: Any?) {
      if (!expression) {
        throw IllegalArgumentException(errorMessage.toString())
      }
    }

    /**
     * Returns its argument so the check can be used inline; zero passes.
     */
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

    /**
     * Fails with NullPointerException instead; the object is returned typed as Any?.
     */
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
    fun endTrace() {
      if (BuildInfo.sdkInt >= 18) {
        Trace.endSection()
      }
    }

    @JvmStatic
    fun toApiException(status: Status): ApiException {
      // A status whose resolution is set becomes the resolvable subtype.
      return if (status.resolution != null) {
        ResolvableApiException(status)
      } else {
        ApiException(status)
      }
    }

    /**
     * From SDK 18 up, Bundle.getBinder is used. Below that, getIBinder is looked up once and
     * cached in bundleBinderMethod. A failed lookup or invocation is logged and returns null, and
     * a failed lookup leaves the cache null, so the next call tries again.
     */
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

        return null
      }
    }

    /**
     * Returns null unless all of these hold: data has at least 32 bytes, its first int equals the
     * data length, the atom type matches, the version is 0 or 1 and the system id equals psshUuid.
     * A null psshUuid therefore always gives null. Version 0 then gives an empty array, and
     * version 1 gives the key ids that follow a count. The version is the top byte of the full-box
     * int, so 0x01000000 gives 1.
     */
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
          // The declared atom size must equal the whole data length.
          if (reader.readInt() != reader.limit) {
            return null
          } else if (reader.readInt() != 1886614376) { // atom type "pssh"
            return null
          } else {
            val fullBoxInt = reader.readInt()
            val version = fullBoxInt shr 24 and 255
            if (version > 1) {
              Log.w("PsshAtomUtilExtensions", "Unsupported pssh version: " + version)
              return null
            } else {
              val uuid = UUID(reader.readLong(), reader.readLong())
              if (uuid != psshUuid) {
                return null
              } else {
                val uuids = ArrayList<UUID>()
                // Version 1 boxes list the key ids after the system id
                if (version == 1) {
                  for (i in 0 until reader.readCount()) {
                    uuids.add(UUID(reader.readLong(), reader.readLong()))
                  }
                }

                return uuids.toTypedArray()
              }
            }
          }
        }
      }
    }
  }

  /**
   * Loads from AppContainer's provider on every call.
   */
  override fun getValue(): Any? {
    val key: TypedKey<Long> = LongKeys.key
    return AppContainer.instance.provider().load()
  }

  /**
   * Both header callbacks return true for every stream.
   */
  override fun onRequestHeaders(streamId: Int, requestHeaders: List<*>): Boolean =
      true

  override fun onResponseHeaders(streamId: Int, responseHeaders: List<*>,
      inFinished: Boolean): Boolean = true

  /**
   * Casts the source to StringSink, skips byteCount bytes and returns true. A source of any other
   * type throws ClassCastException.
   */
  override fun onDataFrame(streamId: Int, source: Source, byteCount: Int,
      inFinished: Boolean): Boolean = source.run { this as StringSink }
      .let {
        it.skip(byteCount.toLong())
        true
      }

  /**
   * Error codes are ignored.
   */
  override fun onErrorCode(streamId: Int, errorCode: ErrorCode) = Unit
}
