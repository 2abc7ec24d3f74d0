package net.soldenia.core.repository.model

import fa.p

/**
 * A stream API response object related to a stream/VOD
 *
 * @param backgroundImg   Link of background image for a stream/VOD.
 * @param externalLinks   Describe links to go on external apps.
 */
data class StreamVodInfo(
    @p(name = "background_img") val backgroundImg: String,
    @p(name = "external_links") val externalLinks: DeepLink,
)
