/*
 * Turns a DRM response into an OqeeDrmResponse, whether the JSON is a bare string or an object
 * with license and expiration fields. fromJson peeks at the first token to pick the form, and for
 * objects it hands the reader to parseOqeeDrmResponse between beginObject and endObject.
 */
package net.soldenia.core.repository.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import net.soldenia.core.repository.model.free.OqeeDrmResponse

/**
 * Parse DRM response
 *
 * The response might be like this:
 *
 * ```
 * "license_key"
 * ```
 * OR:
 * ```
 * {
 *     "license": "license_key",
 *     "expiration": 1234
 * }
 * ```
 */
class DrmResponseAdapter {
    @FromJson
    fun fromJson(reader: JsonReader): OqeeDrmResponse = when (val token = reader.peek()) {
        JsonReader.Token.BEGIN_OBJECT -> {
            reader.beginObject()
            parseOqeeDrmResponse(reader)
                .also { reader.endObject() }
        }
        JsonReader.Token.STRING -> {
            OqeeDrmResponse(reader.nextString())
        }
        else -> throw Exception("Unhandled JSON token $token")
    }

    /**
     * Parse the inner object of the DRM response.
     * ```
     * {
     *     "license": "license_key",
     *     "expiration": 1234
     * }
     * ```
     */
    private fun parseOqeeDrmResponse(reader: JsonReader): OqeeDrmResponse {
        // Missing keys keep these defaults, so {"license":"k"} gives OqeeDrmResponse("k", 0).
        var license: String? = null
        var expiration: Long = 0
        while (reader.hasNext()) {
            when (val token = reader.peek()) {
                JsonReader.Token.NAME -> {
                    // Any other key leaves its value unread, so the next peek sees a value token
                    // and throws.
                    when (reader.nextName()) {
                        "license" -> license = reader.nextString()
                        "expiration" -> expiration = reader.nextLong()
                    }
                }
                else -> throw Exception("Unhandled token $token")
            }
        }
        return OqeeDrmResponse(license, expiration)
    }
}
