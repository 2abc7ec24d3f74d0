/*
 * Reads and writes enum constants by their JSON names, and falls back to a chosen constant when a
 * name or value is unknown. The constructor builds the name table once, fromJson and toJson look
 * names up in it, and the companion factory registers the adapter with Moshi.
 */
package net.soldenia.core.repository.adapter

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import logging.logError

/**
 * Enum adapter which falls back on [fallbackValue] when a JSON name or an enum value is unknown.
 */
internal class EnumJsonAdapter<T : Enum<T>>(
    private val enumType: Class<T>,
    private val fallbackValue: T,
) : JsonAdapter<T>() {
    /**
     * values and jsonNames are parallel lists, so index i in each refers to the same constant.
     */
    private val values = mutableListOf<T>()
    private val jsonNames = mutableListOf<String>()
    private var fallbackJsonName: String? = null

    init {
        enumType.enumConstants?.let { enumConstants ->
            enumConstants.forEach { value ->
                val name = value.name
                // A @Json name on the enum field overrides the constant name, so a constant FOO
                // annotated @Json(name = "foo") is read and written as "foo".
                val constantName =
                    enumType.getField(name).getAnnotation(Json::class.java)?.name ?: name
                values.add(value)
                jsonNames.add(constantName)
                if (value == fallbackValue)
                    fallbackJsonName = constantName
            }
        }
    }

    override fun fromJson(reader: JsonReader): T {
        val name = reader.nextString()
        // An unknown name gives indexOfFirst -1, and getOrNull(-1) returns null, which leads to
        // the logged fallback.
        return values
            .getOrNull(jsonNames.indexOfFirst { it == name })
            ?: run {
                val message =
                    "EnumJsonAdapter Exception : expected one of ${jsonNames.joinToString()} " +
                            "but have $name. Fallback on $fallbackJsonName"
                logError("EnumJsonAdapter", message, Exception(message))
                fallbackValue
            }
    }

    override fun toJson(writer: JsonWriter, value: T?) {
        if (value == null) {
            writer.value(null as String?)
        } else {
            // A value missing from values gives index -1, so the fallback JSON name is written
            // instead.
            val name = jsonNames.getOrNull(values.indexOf(value)) ?: run {
                val message =
                    "EnumJsonAdapter Exception : value $value not found in ${jsonNames.joinToString()}. " +
                            "Fallback on $fallbackJsonName"
                logError("EnumJsonAdapter", message, Exception(message))
                fallbackJsonName
            }
            writer.value(name)
        }
    }

    internal companion object {
        /**
         * The factory serves only the exact enum type with no qualifier annotations; returning
         * null lets Moshi try its other factories.
         */
        fun <T : Enum<T>> create(type: Class<T>, fallbackValue: T): JsonAdapter.Factory =
            JsonAdapter.Factory { requestedType, annotations, _ ->
                if (annotations.isNotEmpty() || !Types.equals(type, requestedType)) null
                else EnumJsonAdapter(type, fallbackValue)
            }
    }
}
