/*
 * Converts enum constants to and from JSON strings, using @Json names where present and a chosen
 * fallback constant for unknown input. The init block fills two index-aligned lists, constants and
 * their JSON names, which fromJson and toJson search by position. The companion factory supplies
 * this adapter only for the exact enum type with no qualifier annotations and otherwise returns
 * null, so Moshi moves on to later factories.
 */
package net.soldenia.stats.repository.adapter

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

/**
 * Enum adapter that maps unknown json names to [fallbackValue].
 */
internal class EnumJsonAdapter<T : Enum<T>>(
    private val enumType: Class<T>,
    private val fallbackValue: T,
) : JsonAdapter<T>() {
    /**
     * Index i of jsonNames is always the JSON name of values[i].
     */
    private val values: MutableList<T> = mutableListOf()
    private val jsonNames: MutableList<String> = mutableListOf()
    private var fallbackJsonName: String? = null

    init {
        enumType.enumConstants?.forEach { constant ->
            var name: String = constant.name
            val annotation = enumType.getField(name).getAnnotation(Json::class.java)
            // For example, a constant FOO annotated @Json(name = "foo") is stored as "foo".
            if (annotation?.name != null)
                name = annotation.name

            values.add(constant)
            jsonNames.add(name)
            if (constant == fallbackValue)
                fallbackJsonName = name
        }
    }

    override fun fromJson(reader: JsonReader): T {
        val name = reader.nextString()
        // An unknown string such as "bar" gives index -1, getOrNull returns null, and
        // fallbackValue is used. A non-string token makes nextString throw.
        val i = jsonNames.indexOf(name)
        return values.getOrNull(i) ?: fallbackValue
    }

    override fun toJson(writer: JsonWriter, value: T?) {
        if (value == null) {
            // Writes a JSON null.
            writer.value(null as String?)
            return
        }
        val name = jsonNames.getOrNull(values.indexOf(value)) ?: fallbackJsonName
        writer.value(name)
    }

    companion object {
        fun <T : Enum<T>> create(type: Class<T>, fallbackValue: T): JsonAdapter.Factory = JsonAdapter.Factory { requestedType, annotations, _ ->
            if (annotations.isEmpty() && Types.equals(type, requestedType)) {
                EnumJsonAdapter(type, fallbackValue)
            } else {
                null
            }
        }
    }
}
