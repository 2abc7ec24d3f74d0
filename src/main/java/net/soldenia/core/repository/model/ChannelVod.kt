/*
 * Optional external links and background image for a VOD channel, read from snake_case JSON.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

data class ChannelVod(@Json(name = "external_links") val externalLinks: DeepLink?,
                      @Json(name = "background_img") val backgroundImg: String?)
