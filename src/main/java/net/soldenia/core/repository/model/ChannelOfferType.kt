/*
 * The two kinds of offer, decoded from "channel" or "pack".
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

enum class ChannelOfferType {
    @Json(name = "channel") CHANNEL,
    @Json(name = "pack") PACK
}
