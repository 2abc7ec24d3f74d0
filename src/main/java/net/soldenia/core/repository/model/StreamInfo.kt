/*
 * Describes one numbered channel stream. The vod and regional fields may be null, but the streams
 * links are required.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

data class StreamInfo(
    val number: Int,
    val type: ChannelType,
    @Json(name = "channel_id") val channelId: String,
    val vod: StreamVodInfo?,
    @Json(name = "regional_channel") val regional: Map<String, String>?,
    val streams: StreamLink
)
