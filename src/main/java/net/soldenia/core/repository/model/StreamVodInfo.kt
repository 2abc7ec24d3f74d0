package net.soldenia.core.repository.model

import com.squareup.moshi.Json

/**
 * A stream API response object related to a stream/VOD
 *
 * @param backgroundImg   Link of background image for a stream/VOD.
 * @param externalLinks   Describe links to go on external apps.
 */
data class StreamVodInfo(
    @Json(name = "background_img") val backgroundImg: String,
    @Json(name = "external_links") val externalLinks: DeepLink,
)
