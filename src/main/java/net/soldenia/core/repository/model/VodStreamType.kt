/*
 * Lists the stream formats, read from the lowercase JSON strings dash, hls and http.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

enum class VodStreamType {
    @Json(name = "dash")
    DASH,

    @Json(name = "hls")
    HLS,

    @Json(name = "http")
    HTTP
}
