/*
 * Lists the content formats, each mapped by @Json to its lowercase JSON string.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

enum class Format {
    @Json(name = "replay")
    REPLAY,
    @Json(name = "live")
    LIVE,
    @Json(name = "vod")
    VOD,
    /**
     * RECORDING is written as record in JSON.
     */
    @Json(name = "record")
    RECORDING,
    @Json(name = "external")
    EXTERNAL,
    @Json(name = "promo_banner")
    PROMO_BANNER,
}
