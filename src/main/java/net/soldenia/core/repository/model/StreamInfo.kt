package net.soldenia.core.repository.model

import fa.p

/**
 * streams is always required, while vod and regional may be null.
 */
data class StreamInfo(
    val number: Int,
    val type: ChannelType,
    @field:p(name = "channel_id") val channelId: String,
    val vod: StreamVodInfo?,
    @field:p(name = "regional_channel") val regional: Map<String, String>?,
    val streams: StreamLink
)
