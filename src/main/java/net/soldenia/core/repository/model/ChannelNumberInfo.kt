/*
 * Links a channel id to its number and type, with optional regional, VOD and mosaic details.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

data class ChannelNumberInfo(
  val number: Int,
  val type: ChannelType,
  @Json(name = "channel_id") val channelId: String,
  @Json(name = "regional_channel") val regional: Map<String, String>?,
  val vod: ChannelVod?,
  val mosaic: Mosaic?,
)
