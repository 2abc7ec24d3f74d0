/*
 * Nullable numeric stream IDs, read from JSON keys dash, rash and dash_fallback.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

data class StreamIds(
    @Json(name = "dash") val dashId: Int?,
    @Json(name = "rash") val rashId: Int?,
    @Json(name = "dash_fallback") val dashFallbackId: Int?
)
