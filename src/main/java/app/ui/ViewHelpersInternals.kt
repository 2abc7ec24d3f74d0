/*
 * Groups unrelated top-level helpers: coroutine state and resumption internals, array filter and
 * reduce for script values, conversion of plain Kotlin data into those values, byte and hex
 * utilities, XML pull-parser tests, Retrofit and OkHttp builder wrappers, animation padding and a
 * mapping from primitive classes to their wrapper classes. The functions share no state. The only
 * shared values are the sentinel symbols, the empty job states and the flag readers declared at
 * the top. Most helpers work only on their arguments, while resumeTask and delayMillis act on the
 * coroutine machinery.
 */
package app.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.StringBuilders
import androidx.core.view.isGone
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.image.VideoHeight
import by.kirich1409.viewbindingdelegate.DialogFragmentViewBindingProperty
import by.kirich1409.viewbindingdelegate.FragmentViewBindingProperty
import net.soldenia.core.modules.GlideApp
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import checks.ArgumentChecks
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import common.ValueSupplier
import common.canUseGlide
import common.isFrenchLocale
import messages.showToast
import coroutine.BlockCoroutine
import coroutine.ContextBlockCoroutine
import flags.LongKeys
import flags.Resolver
import flags.TypedKey
import hex.HexChars
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.ClassBasedDeclaration
import kotlin.reflect.KClass
import kotlinx.coroutines.AwaitAll
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CompletedWithCancellation
import kotlinx.coroutines.DefaultExecutor
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DispatchedTask
import kotlinx.coroutines.Empty
import kotlinx.coroutines.IncompleteStateBox
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobImpl
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.updateUndispatchedCompletion
import measurement.ArrayValue
import measurement.BooleanValue
import measurement.ControlValue
import measurement.EntityProto
import measurement.EvalValue
import measurement.FlagsHolder
import measurement.FunctionValue
import measurement.NamedListValue
import measurement.NumberValue
import measurement.ObjectValue
import measurement.StringValue
import net.soldenia.android.ui.main.MainActivity
import net.soldenia.androidmobilf.R
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import net.soldenia.core.services.player.PlayerError
import network.OkHttpClientBuilder
import network.RetrofitBuilder
import okhttp3.OkHttpClient
import org.xmlpull.v1.XmlPullParser
import retrofit2.Retrofit
import runtime.EvalScope
import transform.CropTransform
import transform.ImageTransform

/**
 * Each sentinel is one instance created when the file's class loads, and its name only labels it.
 */
@JvmField
val COMPLETING_ALREADY = Symbol("COMPLETING_ALREADY")

@JvmField
val COMPLETING_WAITING_CHILDREN = Symbol("COMPLETING_WAITING_CHILDREN")

@JvmField
val COMPLETING_RETRY = Symbol("COMPLETING_RETRY")

@JvmField
val TOO_LATE_TO_CANCEL = Symbol("TOO_LATE_TO_CANCEL")

@JvmField
val SEALED = Symbol("SEALED")

/**
 * Two shared empty states that differ only in the flag passed to Empty: one inactive, one active.
 */
@JvmField
val EMPTY_INACTIVE = Empty(false)

@JvmField
val EMPTY_ACTIVE = Empty(true)

/**
 * Two separate FlagReader instances; neither keeps state of its own.
 */
@JvmField
val primaryValueSupplier: ValueSupplier = FlagReader()

@JvmField
val secondaryValueSupplier: ValueSupplier = FlagReader()

@JvmField
var easingNames = arrayOf("standard", "accelerate", "decelerate", "linear")

@JvmField
val flagReader = FlagReader()

class FlagReader : ValueSupplier, Resolver {
  // Reads FlagsHolder.instance on every call and keeps nothing in the reader.
  override fun get(): Any? {
    val key: TypedKey<Long> = LongKeys.key
    return FlagsHolder.instance.supplier.get().get()
  }
}

/**
 * Applies the block to a RetrofitBuilder made from the given retrofit and returns what its build
 * gives.
 */
fun configureRetrofit(
  retrofit: Retrofit,
  block: RetrofitBuilder.() -> Unit,
): Retrofit = RetrofitBuilder(retrofit).apply(block).build()

/**
 * Splits a byte into two hex digits, high nibble first. The mask after shr drops the sign bits a
 * negative byte gains when widened to Int. Example: byte 0x3A (58) gives 58 shr 4 = 3 and 58 and
 * 0xf = 10, so the digits at 3 and 10 of HexChars.DIGITS. For byte -1 both indices are 15.
 */
fun byteToHex(value: Byte): String {
  val chars = CharArray(2)
  val digits = HexChars.DIGITS
  chars[0] = digits[value.toInt() shr 4 and 0xf]
  chars[1] = digits[value.toInt() and 0xf]
  return String(chars)
}

/**
 * Turns a Result into a stored state. A success becomes its value, or a CompletedWithCancellation
 * pairing that value with the handler when a handler is given. A failure becomes
 * CompletedExceptionally holding the exception.
 */
fun <T> toState(result: Result<T>, onCancellation: ((Throwable) -> Unit)?): Any? {
  val exception = result.exceptionOrNull()
  return if (exception == null) {
    val value = result.getOrNull()
    if (onCancellation != null) CompletedWithCancellation(value, onCancellation) else value
  } else {
    CompletedExceptionally(exception)
  }
}

/**
 * IncompleteStateBox wrappers are opened to their inner state; any other state, null included, is
 * returned as it is.
 */
fun unboxState(state: Any?): Any? {
  val box = state as? IncompleteStateBox
  return if (box != null) box.state else state
}

/**
 * Picks the binding delegate by fragment kind. A DialogFragment gets the dialog variant, with the
 * binder cast to take a DialogFragment, and every other fragment gets the plain variant.
 */
@Suppress("UNCHECKED_CAST")
fun <F : Fragment, T : ViewBinding> viewBindingFor(fragment: F, viewBinder: (F) -> T): ViewBindingProperty<F, T> =
  if (fragment is DialogFragment) {
    DialogFragmentViewBindingProperty(viewBinder as (DialogFragment) -> T) as ViewBindingProperty<F, T>
  } else {
    FragmentViewBindingProperty(viewBinder)
  }

/**
 * Second is turned into text with toString, so a null second counts as the four letters of null.
 * The builder's capacity is first's length, one for the colon, and that length. Example: "a" and
 * null give a capacity of 6.
 */
fun joinWithColon(first: String, second: String?): String {
  val length = second.toString().length
  return StringConcat.join(StringBuilder(first.length + 1 + length), first, ":", second)
}

/**
 * Maps a stored entity to an evaluator value by its type code minus one: 1 is a string, 2 a
 * number, 3 a boolean, and 4 a named list whose children are converted recursively. A missing
 * payload gives the unset string or a value holding null. A null entity gives UNDEFINED, and any
 * other code throws. Example: type() 5 gives 4, a list.
 */
fun entityToValue(entity: EntityProto?): EvalValue {
  if (entity == null) {
    return EvalValue.UNDEFINED
  }
  return when (entity.type() - 1) {
    1 -> if (entity.hasString()) StringValue(entity.string()) else EvalValue.UNSET_STRING
    2 -> if (entity.hasNumber()) NumberValue(entity.number()) else NumberValue(null)
    3 -> if (entity.hasBool()) BooleanValue(entity.bool()) else BooleanValue(null)
    4 -> {
      val values = ArrayList<EvalValue>()
      for (child in entity.children()) {
        values.add(entityToValue(child))
      }
      NamedListValue(entity.name(), values)
    }
    else -> throw IllegalArgumentException("Unknown type found. Cannot convert entity")
  }
}

/**
 * StringBuilder.append writes a null argument as the text null. Example: "x", null, "y" gives a
 * capacity of 1 + 2 + 4 + 1 = 8 and the result "x:null:y".
 */
fun joinWithColons(first: String, second: String?, third: String?): String {
  val length = second.toString().length
  val length1 = third.toString().length
  return StringBuilder(first.length + 2 + length + length1).append(first).append(":").append(second).append(":")
    .append(third).toString()
}

/**
 * Calls the callback with the element, its index and the array for each index that has a value,
 * skipping holes. The callback's result, not the element, is stored at the same index of a new
 * array, so skipped indices stay empty. A result whose truth equals stopValue ends the walk and
 * returns what was gathered so far. When keepValue is set, only results whose truth equals it are
 * stored; a null keepValue keeps them all.
 */
fun filterArray(
  array: ArrayValue,
  scope: EvalScope,
  callback: FunctionValue,
  stopValue: Boolean?,
  keepValue: Boolean?,
): ArrayValue {
  val filtered = ArrayValue()
  val indices = array.indices()
  while (indices.hasNext()) {
    val index = indices.next()
    if (array.has(index)) {
      val result = callback.call(scope, listOf(array.get(index), NumberValue(index.toDouble()), array))
      if (result.toBoolean() == stopValue) {
        return filtered
      }
      if (keepValue != null && result.toBoolean() != keepValue) {
        continue
      }
      filtered.set(index, result)
    }
  }
  return filtered
}

/**
 * Converts plain data recursively. Null becomes NULL, and strings, doubles, longs and ints become
 * the matching value types, with longs and ints turned into doubles. Maps become objects keyed by
 * each key's text, with null keys dropped. Lists become arrays appended in order. Any other type,
 * Float included, throws. Example: mapOf("n" to 3, null to 1) becomes an object with n = 3.0.
 */
fun toEvalValue(value: Any?): EvalValue {
  if (value == null) {
    return EvalValue.NULL
  }
  if (value is String) {
    return StringValue(value)
  }
  if (value is Double) {
    return NumberValue(value)
  }
  if (value is Long) {
    return NumberValue(value.toDouble())
  }
  if (value is Int) {
    return NumberValue(value.toDouble())
  }
  if (value is Boolean) {
    return BooleanValue(value)
  }
  if (value is Map<*, *>) {
    val objectValue = ObjectValue()
    for (key in value.keys) {
      val converted = toEvalValue(value[key])
      if (key != null) {
        objectValue.put(key as? String ?: key.toString(), converted)
      }
    }
    return objectValue
  }
  if (value !is List<*>) {
    throw IllegalArgumentException("Invalid value type")
  }
  val arrayValue = ArrayValue()
  for (item in value) {
    val converted = toEvalValue(item)
    arrayValue.set(arrayValue.length(), converted)
  }
  return arrayValue
}

/**
 * args holds the callback and an optional start value, and both are evaluated in scope. Without a
 * start value, the first visited element seeds the accumulator and the walk begins one step
 * further on. When fromStart is false, the walk runs from the last index down to 0. Holes are
 * skipped, and a ControlValue from the callback ends the reduce with an exception.
 */
fun reduceArray(array: ArrayValue, scope: EvalScope, args: List<*>, fromStart: Boolean): EvalValue? {
  ArgumentChecks.checkMinArgs("reduce", 1, args)
  ArgumentChecks.checkMaxArgs("reduce", 2, args)
  val callback = scope.evaluate(args[0] as EvalValue)
  if (callback !is FunctionValue) {
    throw IllegalArgumentException("Callback should be a method")
  }
  var accumulator: EvalValue?
  if (args.size == 2) {
    accumulator = scope.evaluate(args[1] as EvalValue)
    if (accumulator is ControlValue) {
      throw IllegalArgumentException("Failed to parse initial value")
    }
  } else {
    if (array.length() == 0) {
      throw IllegalStateException("Empty array with no initial value error")
    }
    accumulator = null
  }
  val length = array.length()
  // Example: length 3 read from the end gives index 2, end 0 and step -1. The loop test (0 -
  // index) * -1 >= 0 holds for 2, 1 and 0, then fails at -1. Without a start value, seeding moves
  // index to 1 before the loop starts.
  var index = if (fromStart) 0 else length - 1
  val end = if (fromStart) length - 1 else 0
  val step = if (fromStart) 1 else -1
  if (accumulator == null) {
    accumulator = array.get(index)
    index += step
  }
  while ((end - index) * step >= 0) {
    if (array.has(index)) {
      accumulator = callback.call(scope, listOf(accumulator, array.get(index), NumberValue(index.toDouble()), array))
      if (accumulator is ControlValue) {
        throw IllegalStateException("Reduce operation failed")
      }
    }
    index += step
  }
  return accumulator
}

/**
 * In UTF-8 a byte is a whole one-byte character exactly when its top bit is clear, which for a
 * signed byte means it is not negative.
 */
fun isSingleByteChar(b: Byte): Boolean = b >= 0

/**
 * UTF-8 continuation bytes are 0x80 to 0xBF, which is -128 to -65 as signed bytes, so any value
 * above -65 is not one.
 */
fun isNotContinuationByte(b: Byte): Boolean = b > -65

fun newJob(parent: Job?, mask: Int): CompletableJob = JobImpl(parent)

/**
 * Appends one element. A given transform's text comes first. Otherwise char sequences and null are
 * appended directly, and Appendable writes null as the text null. Chars go in as chars, and
 * anything else goes in through toString.
 */
fun <T> appendElementTo(appendable: Appendable, element: T, transform: ((T) -> CharSequence)?) {
  when {
    transform != null -> appendable.append(transform(element))
    element == null || element is CharSequence -> appendable.append(element as CharSequence?)
    element is Char -> appendable.append(element)
    else -> appendable.append(element.toString())
  }
}

/**
 * Compares byteCount bytes starting at each offset. An offset out of range throws from the array
 * access, and a count of zero or less returns true.
 */
fun rangeEquals(a: ByteArray, aOffset: Int, b: ByteArray, bOffset: Int, byteCount: Int): Boolean {
  for (i in 0 until byteCount) {
    if (a[i + aOffset] != b[i + bOffset]) {
      return false
    }
  }
  return true
}

/**
 * An empty array returns an empty list at once, without creating an AwaitAll.
 */
suspend fun <T> awaitAllOf(deferreds: Array<out Deferred<T>>): List<T> =
  if (deferreds.isEmpty()) emptyList() else AwaitAll(deferreds).await()

/**
 * Returns three entries in this order: the header itself, the delay as 8 bytes and the constant
 * 80000000 as 8 bytes, both made by longToBytes. The header needs at least 12 bytes. Example:
 * bytes 10 and 11 of 0x38 and 0x01 give 312 samples, and 312 * 1000000000 / 48000 gives 6500000
 * ns.
 */
fun buildInitializationData(header: ByteArray): List<ByteArray> {
  // Sample count from bytes 10..11 at 48 kHz, converted to nanoseconds
  val headerDelayNanos = ((header[11].toInt() and 0xff) shl 8 or (header[10].toInt() and 0xff)) * 1000000000L / 48000L
  val data = ArrayList<ByteArray>(3)
  data.add(header)
  data.add(longToBytes(headerDelayNanos))
  data.add(longToBytes(80000000L))
  return data
}

/**
 * The bytes follow the device's native order, not a fixed big-endian order.
 */
fun longToBytes(value: Long): ByteArray =
  ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(value).array()

/**
 * offset or byteCount is negative exactly when either value is, because OR keeps a set sign bit.
 * With both values non-negative, the range must end at or before size. Example: size 10, offset 8
 * and byteCount 3 throw, since 10 - 8 < 3.
 */
fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
  if (offset or byteCount < 0L || offset > size || size - offset < byteCount) {
    throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
  }
}

/**
 * Builds the first continuation of a suspend lambda without going through an interceptor. Compiled
 * lambdas (BaseContinuationImpl) create it themselves. Other function values are wrapped in
 * BlockCoroutine, or in ContextBlockCoroutine when the completion carries a context other than
 * EmptyCoroutineContext.
 */
fun <R, T> (suspend R.() -> T).createUninterceptedCoroutine(
  receiver: R,
  completion: Continuation<T>,
): Continuation<Unit> =
  if (this is BaseContinuationImpl) {
    create(receiver, completion)
  } else {
    val context = completion.context
    if (context === EmptyCoroutineContext) {
      BlockCoroutine(completion, this, receiver)
    } else {
      ContextBlockCoroutine(completion, context, this, receiver)
    }
  }

/**
 * Zero or a negative time returns at once without suspending. Long.MAX_VALUE schedules nothing, so
 * the call stays suspended until it is cancelled. Any other time resumes through the context's
 * interceptor when that interceptor is a Delay, and otherwise through DefaultExecutor.
 */
suspend fun delayMillis(timeMillis: Long) {
  if (timeMillis <= 0L) return
  return suspendCancellableCoroutine { continuation ->
    if (timeMillis < Long.MAX_VALUE) {
      val delay = continuation.context[ContinuationInterceptor] as? Delay
      (delay ?: DefaultExecutor).scheduleResumeAfterDelay(timeMillis, continuation)
    }
  }
}

/**
 * A linear scan by exact, case-sensitive name: the first match wins, and no match gives null.
 */
fun getAttributeValue(parser: XmlPullParser, attributeName: String): String? {
  val attributeCount = parser.attributeCount
  for (i in 0 until attributeCount) {
    if (parser.getAttributeName(i) == attributeName) {
      return parser.getAttributeValue(i)
    }
  }
  return null
}

/**
 * Maps a primitive class to its boxed Java class, for example int to Integer and void to Void.
 * Classes that are not primitive are returned unchanged.
 */
fun <T : Any> KClass<T>.javaObjectClass(): Class<*> {
  var type: Class<*> = (this as ClassBasedDeclaration).jClass
  if (!type.isPrimitive) {
    return type
  }
  when (type.name) {
    "double" -> type = java.lang.Double::class.java
    "int" -> type = java.lang.Integer::class.java
    "byte" -> type = java.lang.Byte::class.java
    "char" -> type = java.lang.Character::class.java
    "long" -> type = java.lang.Long::class.java
    "void" -> type = java.lang.Void::class.java
    "boolean" -> type = java.lang.Boolean::class.java
    "float" -> type = java.lang.Float::class.java
    "short" -> type = java.lang.Short::class.java
  }
  return type
}

/**
 * Builds a path string from a parser stack, starting with $. Scope codes 1 and 2 add [index],
 * codes 3 to 5 add a dot followed by the name when the name is not null, and other codes add
 * nothing. Example: stack 3 then 1, with name a and index 2, gives $.a[2].
 */
fun buildPath(stackSize: Int, stack: IntArray, pathNames: Array<String?>, pathIndices: IntArray): String {
  val path = StringBuilders.startWith('$')
  for (i in 0 until stackSize) {
    val scope = stack[i]
    if (scope != 1 && scope != 2) {
      if (scope == 3 || scope == 4 || scope == 5) {
        path.append('.')
        if (pathNames[i] != null) {
          path.append(pathNames[i])
        }
      }
    } else {
      path.append('[')
      path.append(pathIndices[i])
      path.append(']')
    }
  }
  return path.toString()
}

/**
 * Folds the high 32 bits into the low ones. Example: 1L shl 32 gives (1L shl 32) xor 1, which
 * truncates to 1.
 */
fun longHashCode(value: Long): Int = (value xor (value ushr 32)).toInt()

@Suppress("UNCHECKED_CAST")
fun <T> Continuation<T>.interceptedContinuation(): Continuation<T> {
  val impl = this as? ContinuationImpl
  return if (impl != null) impl.intercepted() as Continuation<T> else this
}

fun isCancellableMode(mode: Int): Boolean = mode == 1 || mode == 2

/**
 * These three tests read only the parser's current event and never advance the parser.
 */
fun isEndTagNamed(parser: XmlPullParser, name: String): Boolean =
  parser.eventType == XmlPullParser.END_TAG && parser.name == name

fun isStartTag(parser: XmlPullParser): Boolean = parser.eventType == XmlPullParser.START_TAG

fun isStartTagNamed(parser: XmlPullParser, name: String): Boolean =
  isStartTag(parser) && parser.name == name

/**
 * With a null block, the builder made from baseOkHttpClient is built without any configuration.
 */
fun configureOkHttpClient(
  baseOkHttpClient: OkHttpClient,
  block: (OkHttpClientBuilder.() -> Unit)?,
): OkHttpClient {
  val builder = OkHttpClientBuilder(baseOkHttpClient)
  if (block != null) {
    builder.block()
  }
  return builder.build()
}

/**
 * Finds the longest start delay plus duration among the animators. It inserts a do-nothing
 * animator of that length at the front of the given list, then plays all of them together. The
 * caller's list is changed in place and gains this first element. Example: durations 100 and 200
 * with delays 50 and 0 give a padding of 200.
 */
fun playTogetherPadded(set: AnimatorSet, animators: MutableList<Animator>) {
  val size = animators.size
  var totalDuration = 0L
  for (i in 0 until size) {
    val animator = animators[i]
    val startDelay = animator.startDelay
    totalDuration = maxOf(totalDuration, animator.duration + startDelay)
  }
  // Empty animator spanning the whole set
  val padding: Animator = ValueAnimator.ofInt(0, 0)
  padding.duration = totalDuration
  animators.add(0, padding)
  set.playTogether(animators)
}

/**
 * CompletedExceptionally becomes a failure with its cause; any other state is cast to T and
 * returned as a success.
 */
@Suppress("UNCHECKED_CAST")
fun <T> recoverResult(state: Any?, continuation: Continuation<T>): Result<T> =
  if (state is CompletedExceptionally) Result.failure(state.cause) else Result.success(state as T)

/**
 * Takes the task's state once and resumes delegate with a success or failure built from it. In
 * undispatched mode, delegate must be a DispatchedContinuation. Its inner continuation then runs
 * on the current thread inside its own thread context, which is set before the call. The finally
 * block restores the old context when no undispatched completion was set up, or when
 * clearThreadContext returns true.
 */
fun <T> resumeTask(task: DispatchedTask<T>, delegate: Continuation<T>, undispatched: Boolean) {
  val state = task.takeState()
  val exception = task.getExceptionalResult(state)
  val result = if (exception != null) Result.failure(exception) else Result.success(task.getSuccessfulResult<T>(state))
  if (undispatched) {
    val dispatched = delegate as DispatchedContinuation<T>
    val continuation = dispatched.continuation
    val countOrElement = dispatched.countOrElement
    val context = continuation.context
    val oldValue = updateThreadContext(context, countOrElement)
    val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
      continuation.updateUndispatchedCompletion(context, oldValue)
    } else {
      null
    }
    try {
      dispatched.continuation.resumeWith(result)
    } finally {
      if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
        restoreThreadContext(context, oldValue)
      }
    }
  } else {
    delegate.resumeWith(result)
  }
}

/**
 * Starts from a base URL instead of an existing Retrofit, then applies the block and builds.
 */
fun createRetrofit(
  baseUrl: String,
  block: RetrofitBuilder.() -> Unit,
): Retrofit = RetrofitBuilder(baseUrl).apply(block).build()
