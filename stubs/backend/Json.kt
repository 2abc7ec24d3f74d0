// Stands in for the app's backend (core API and stats API): JSON reading and writing for the
// replacement server. Reading uses Moshi's JsonReader; numbers come back as Double.
package backend

import com.squareup.moshi.JsonReader
import okio.Buffer

/**
 * Turns JSON text into nested maps, lists, strings, booleans and Doubles through Moshi, writes
 * such trees back out, and gives lenient accessors that return an empty map, an empty list or null
 * rather than throwing on a missing or mistyped value.
 */
typealias Obj = Map<String, Any?>

object Json {
    fun parse(text: String): Any? =
        if (text.isBlank()) null else JsonReader.of(Buffer().writeUtf8(text)).readJsonValue()

    fun write(value: Any?): String = StringBuilder().also { append(it, value) }.toString()

    private fun append(out: StringBuilder, value: Any?) {
        when (value) {
            null -> out.append("null")
            is String -> quote(out, value)
            is Boolean -> out.append(value)
            // Whole numbers are written without a fraction, as the app reads Int and Long fields.
            is Double -> if (value == Math.floor(value) && !value.isInfinite()) out.append(value.toLong()) else out.append(value)
            is Float -> append(out, value.toDouble())
            is Number -> out.append(value.toLong())
            is Map<*, *> -> {
                out.append('{')
                value.entries.forEachIndexed { i, (k, v) ->
                    if (i > 0) out.append(',')
                    quote(out, k.toString()); out.append(':'); append(out, v)
                }
                out.append('}')
            }
            is Iterable<*> -> {
                out.append('[')
                value.forEachIndexed { i, v -> if (i > 0) out.append(','); append(out, v) }
                out.append(']')
            }
            else -> quote(out, value.toString())
        }
    }

    private fun quote(out: StringBuilder, s: String) {
        out.append('"')
        for (c in s) when {
            c == '"' -> out.append("\\\"")
            c == '\\' -> out.append("\\\\")
            c == '\n' -> out.append("\\n")
            c < ' ' -> out.append(String.format("\\u%04x", c.code))
            else -> out.append(c)
        }
        out.append('"')
    }
}

@Suppress("UNCHECKED_CAST")
fun Any?.obj(): Obj = this as? Obj ?: emptyMap()

@Suppress("UNCHECKED_CAST")
fun Any?.list(): List<Any?> = this as? List<Any?> ?: emptyList()

fun Obj.str(key: String): String? = this[key]?.let { if (it is Double) it.toLong().toString() else it.toString() }

fun Obj.long(key: String): Long? = (this[key] as? Number)?.toLong() ?: (this[key] as? String)?.toLongOrNull()
