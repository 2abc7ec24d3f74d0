package app.kotlin.internal

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.icu.text.SimpleDateFormat
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import buffers.StringSink
import androidx.core.graphics.ColorUtils
import concurrent.CompletionFailure
import config.AppContainer
import continuations.SuspendCallback
import crash.CrashReporter
import events.EventSink
import events.SinkCallback
import failures.FailureFactory
import app.collections.util.DurationFormat
import httputil.HexUtils
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.IDN
import java.net.InetAddress
import java.util.Arrays
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.concurrent.ExecutionException
import jobs.ScopedJob
import jobs.StringRepresentable
import kotlin.KotlinNullPointerException
import kotlin.UninitializedPropertyAccessException
import measurement.GoogleServices
import measurement.LongKeys
import measurement.Resolver
import measurement.TypedKey
import messages.EventListener
import net.soldenia.android.ui.main.MainActivity
import net.soldenia.androidmobilf.R
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.TokenService
import net.soldenia.stats.StatsManager
import outcomes.Outcome
import support.JobStates
import suspension.SuspendState
import tasks.TaskLatchListener
import tasks.WorkExecutors
import tasks.WorkTask
import theme.ThemeResolver

/**
 * Copies of Kotlin intrinsics, coroutine, OkHttp and Google measurement and tasks internals that stood
 * in CommonUtils; no screen calls them.
 */
open class CommonUtilsInternals : SinkCallback, EventListener, Resolver {

    override fun onError(sink: EventSink) {
    }

    override fun onComplete(sink: EventSink) {
        sink.close()
    }

    override fun loadData(): Any? {
        val key: TypedKey<Long> = LongKeys.key
        return AppContainer.instance.get().value()
    }

    companion object {
        @JvmField
        val callbackInstance: EventListener = CommonUtils()

        @JvmStatic
        inline fun getThemeInt(context: Context, resId: Int, fallback: Int): Int {
            val value = ThemeResolver.resolveTypedValue(context, resId)
            // The fallback is returned only when the attribute cannot be resolved.
            return if (value != null) value.data else fallback
        }

        @JvmStatic
        inline fun identityHashHex(obj: Any): String = Integer.toHexString(System.identityHashCode(obj))

        @JvmStatic
        fun checkNotNull(obj: Any?) {
            if (obj == null) {
                val error = NullPointerException()
                trimStackTrace(error, CommonUtils::class.java.name)
                throw error
            }
        }

        @JvmStatic
        fun compareInts(left: Int, right: Int): Int =
            if (left < right) -1 else if (left == right) 0 else 1

        @JvmStatic
        fun checkArgumentNotNull(parameter: Any?, name: String) {
            if (parameter == null) {
                val error = IllegalArgumentException(buildParamNullMessage(name))
                trimStackTrace(error, CommonUtils::class.java.name)
                throw error
            }
        }

        @JvmStatic
        @Throws(ExecutionException::class)
        fun <T> getTaskResult(task: WorkTask<T>): T {
            if (task.isSuccessful) {
                return task.result
            }
            // Any unsuccessful task, including one with a null exception, raises
            // ExecutionException.
            throw ExecutionException(task.exception)
        }

        @JvmStatic
        @Throws(InterruptedException::class, ExecutionException::class)
        inline fun <T> blockingAwait(task: WorkTask<T>): T {
            Objects.requireNonNull(task, "Task must not be null")
            // The completion flag is read under the task's lock.
            val complete = synchronized(task.lock) { task.complete }
            if (complete) {
                return getTaskResult(task)
            }
            val latchListener = TaskLatchListener()
            // On the DIRECT executor the latch is released on the thread that completes the task.
            // Both success and failure open it.
            task.addOnCompleteListener(WorkExecutors.DIRECT, latchListener)
            task.addOnFailureListener(WorkExecutors.DIRECT, latchListener)
            // Blocks the calling thread with no timeout and can throw InterruptedException.
            latchListener.latch.await()
            return getTaskResult(task)
        }

        @JvmStatic
        fun getGoogleAppId(context: Context, packageName: String?, overrideAppId: String?): String? {
            Objects.requireNonNull(context, "null reference")
            // The override is used only when non-empty. Otherwise the default app id is looked up.
            return GoogleServices.getStringFromResources("google_app_id", context.resources, if (!TextUtils.isEmpty(overrideAppId)) overrideAppId else GoogleServices.getDefaultAppId(context))
        }

        @JvmStatic
        inline fun checkToIndex(toIndex: Int, size: Int) {
            // toIndex equal to size is allowed because it is an exclusive bound.
            if (toIndex > size) throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
        }

        @JvmStatic
        fun toSafeString(d: SuspendCallback): String {
            return when (d) {
                is StringRepresentable -> d.toString()
                else -> {
                    // toString may throw. In that case the class name and identity hash are used.
                    val result: Any = try {
                        "$d@${identityHashHex(d)}"
                    } catch (t: Throwable) {
                        FailureFactory.createFailure(t)
                    }
                    (if (Outcome.exceptionOrNull(result) != null) "${d::class.java.name}@${identityHashHex(d)}" else result) as String
                }
            }
        }

        /**
         * Returns the canonical form of [host]: a lowercase ASCII name or a compressed IP
         * literal, or null if the host is invalid.
         */
        @JvmStatic
        fun toCanonicalHost(host: String): String? {
            // A colon means an IP literal. Surrounding brackets are stripped before decoding.
            if (host.contains(":")) {
                val inetAddress = (if (host.startsWith("[") && host.endsWith("]")) {
                    decodeIpv6(host, 1, host.length - 1)
                } else {
                    decodeIpv6(host, 0, host.length)
                }) ?: return null
                val address = inetAddress.address
                // A 16-byte address is written back as IPv6 text, in lowercase hex with leading
                // zeros dropped.
                if (address.size == 16) {
                    // Find the longest run of zero groups (at least two groups) to compress as "::".
                    var longestRunOffset = -1
                    var longestRunLength = 0
                    var i = 0
                    while (i < address.size) {
                        val runStart = i
                        while (i < 16 && address[i].toInt() == 0 && address[i + 1].toInt() == 0) {
                            i += 2
                        }
                        val runLength = i - runStart
                        // 4 bytes means two groups, so a single zero group is never compressed.
                        // Strict > keeps the first run on ties.
                        if (runLength > longestRunLength && runLength >= 4) {
                            longestRunOffset = runStart
                            longestRunLength = runLength
                        }
                        // This skips the group that ended the run, which is nonzero.
                        i += 2
                    }
                    val result = StringSink()
                    i = 0
                    while (i < address.size) {
                        // 1:0:0:0:0:0:0:2 becomes "1::2", all zeros becomes "::", and
                        // 1:0:0:0:0:0:0:0 becomes "1::".
                        if (i == longestRunOffset) {
                            result.writeByte(':'.code)
                            i += longestRunLength
                            // When the run reaches the end, a second colon completes the trailing
                            // "::".
                            if (i == 16) {
                                result.writeByte(':'.code)
                            }
                        } else {
                            if (i > 0) {
                                result.writeByte(':'.code)
                            }
                            val group = (address[i].toInt() and 0xff) shl 8 or (address[i + 1].toInt() and 0xff)
                            result.writeHex(group.toLong())
                            i += 2
                        }
                    }
                    return result.readText()
                }
                if (address.size != 4) {
                    throw AssertionError("Invalid IPv6 address: '$host'")
                }
                return inetAddress.hostAddress
            }
            try {
                // Locale.US gives locale-independent lowercasing of the ASCII result.
                val result = IDN.toASCII(host).lowercase(Locale.US)
                if (result.isEmpty()) {
                    return null
                }
                var invalid = false
                for (c in result) {
                    // Control characters, non-ASCII characters and URL delimiters make the host
                    // invalid.
                    if (c <= '\u001f' || c >= '\u007f' || " #%/:?@[\\]".indexOf(c) != -1) {
                        invalid = true
                        break
                    }
                }
                if (invalid) {
                    return null
                }
                return result
            } catch (e: IllegalArgumentException) {
            }
            // Names that IDN.toASCII rejects also end up here.
            return null
        }

        /**
         * Decodes the IPv6 literal in [input] between [pos] and [limit], or returns null if
         * it is malformed. A trailing dotted IPv4 part is accepted.
         */
        @JvmStatic
        fun decodeIpv6(input: String, pos: Int, limit: Int): InetAddress? {
            val address = ByteArray(16)
            var b = 0
            var compress = -1
            var groupOffset = -1
            var i = pos
            while (i < limit) {
                // A ninth group makes the address too long.
                if (b == 16) {
                    return null
                }
                if (i + 2 <= limit && input.startsWith("::", i)) {
                    // Only one "::" is allowed.
                    if (compress != -1) {
                        return null
                    }
                    // Advancing b makes "::" stand for at least one zero group. compress marks
                    // where the later groups begin.
                    i += 2
                    b += 2
                    compress = b
                    if (i == limit) {
                        break
                    }
                } else if (b != 0) {
                    // After the first group, each group must be preceded by ':' unless it follows
                    // "::".
                    if (input.startsWith(":", i)) {
                        i++
                    } else if (input.startsWith(".", i)) {
                        // The last group read is the first octet of an IPv4 suffix.
                        val addressStart = b - 2
                        var addressOffset = addressStart
                        var ipv4Valid = false
                        ipv4Loop@ while (true) {
                            // The last group's text, starting at groupOffset, is reparsed as
                            // decimal octets.
                            if (groupOffset < limit) {
                                if (addressOffset == 16) {
                                    break
                                }
                                if (addressOffset != addressStart) {
                                    if (input[groupOffset] != '.') {
                                        break
                                    }
                                    groupOffset++
                                }
                                var value = 0
                                var j = groupOffset
                                while (j < limit) {
                                    val c = input[j]
                                    if (c < '0' || c > '9') {
                                        break
                                    }
                                    // No leading zeros.
                                    if (value == 0 && groupOffset != j) {
                                        break@ipv4Loop
                                    }
                                    value = value * 10 + c.code - '0'.code
                                    // An octet over 255 rejects the address.
                                    if (value > 255) {
                                        break@ipv4Loop
                                    }
                                    j++
                                }
                                // An empty octet, as in "1..2", rejects the address.
                                if (j - groupOffset == 0) {
                                    break
                                }
                                address[addressOffset++] = value.toByte()
                                groupOffset = j
                            } else {
                                // The input must end right after exactly four octets.
                                ipv4Valid = addressOffset == addressStart + 4
                                break
                            }
                        }
                        if (!ipv4Valid) {
                            return null
                        }
                        // The four octets fill b-2 through b+1, so b moves past them.
                        b += 2
                        // An IPv4 suffix must end the address.
                        break
                    } else {
                        return null
                    }
                }

                var value = 0
                groupOffset = i
                while (i < limit) {
                    val hexDigit = HexUtils.parseHexDigit(input[i])
                    if (hexDigit == -1) {
                        break
                    }
                    value = (value shl 4) + hexDigit
                    i++
                }
                val groupLength = i - groupOffset
                // Each group has 1 to 4 hex digits, so the value fits in 16 bits.
                if (groupLength == 0 || groupLength > 4) {
                    return null
                }
                address[b++] = (value ushr 8 and 0xff).toByte()
                address[b++] = (value and 0xff).toByte()
            }

            if (b != 16) {
                // Fewer than eight groups without "::" is malformed.
                if (compress == -1) {
                    return null
                }
                // The groups after "::" are moved to the end and the gap is zeroed. For "1::2",
                // bytes 4-5 move to 14-15 and bytes 4-13 become 0.
                System.arraycopy(address, compress, address, 16 - (b - compress), b - compress)
                Arrays.fill(address, compress, compress + (16 - b), 0.toByte())
            }
            // With a raw byte array no name lookup takes place.
            return InetAddress.getByAddress(address)
        }

        /**
         * Calls [block] with [receiver] and [scope] and completes [scope] with its result,
         * unless the call suspended or the scope still waits for children.
         */
        @JvmStatic
        fun runSuspendWithReceiver(scope: ScopedJob, receiver: Any?, block: (Any?, ScopedJob) -> Any?): Any? {
            val result = try {
                block(receiver, scope)
            } catch (failure: Throwable) {
                // A thrown failure becomes the completion value, so the scope completes
                // exceptionally.
                CompletionFailure(failure, false, 2)
            }
            // A suspended block leaves the scope to be completed later.
            if (result === SuspendState.COROUTINE_SUSPENDED) {
                return SuspendState.COROUTINE_SUSPENDED
            }
            // This completes the scope at most once. Its returned state decides the result.
            val state = scope.makeCompletingOnce(result)
            // Children are still running, so the caller suspends until they finish.
            if (state === JobStates.COMPLETING_WAITING_CHILDREN) {
                return SuspendState.COROUTINE_SUSPENDED
            }
            if (state is CompletionFailure) {
                // The failure is rethrown as its original cause.
                throw state.cause
            }
            return JobStates.unboxState(state)
        }

        @JvmStatic
        inline fun floorModInt(value: Int, divisor: Int): Int {
            // Results lie in [0, divisor) for a positive divisor: -7 mod 3 is 2. A divisor of 0
            // throws ArithmeticException.
            val remainder = value % divisor
            return if (remainder < 0) remainder + divisor else remainder
        }

        @JvmStatic
        inline fun floorModLong(value: Long, divisor: Long): Long {
            // Same as floorModInt: -7L mod 3L is 2.
            val remainder = value % divisor
            return if (remainder < 0L) remainder + divisor else remainder
        }

        @JvmStatic
        inline fun resolveViewAttr(view: View, attr: Int): Int =
            ThemeResolver.resolveAttributeValue(view.context, attr, view::class.java.canonicalName)

        /**
         * The check is case-sensitive. Every method other than "GET" and "HEAD", including
         * lowercase ones, counts as unsafe.
         */
        @JvmStatic
        inline fun isUnsafeMethod(method: String): Boolean =
            method != "GET" && method != "HEAD"

        @JvmStatic
        fun throwKotlinNpe(): Nothing {
            val error = KotlinNullPointerException()
            // The trace is trimmed so it starts at the caller.
            trimStackTrace(error, CommonUtils::class.java.name)
            throw error
        }
    }
}
