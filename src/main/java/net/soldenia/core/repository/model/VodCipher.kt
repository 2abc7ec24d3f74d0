/*
 * Cipher modes that Moshi maps from the lowercase JSON strings shown.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

enum class VodCipher {
    @Json(name = "clear") CLEAR,
    @Json(name = "cenc") CENC,
    @Json(name = "cbcs") CBCS,
}
