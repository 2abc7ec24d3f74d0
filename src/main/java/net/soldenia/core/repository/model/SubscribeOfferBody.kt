package net.soldenia.core.repository.model

import com.squareup.moshi.Json

/**
 * A body used for subscribing an offer to stream
 *
 * @param id      Identifier of the offer you wants to subscribe.
 * @param type    Type of the offer.
 * @param code    Purchase code
 */
data class SubscribeOfferBody(
    @Json(name = "offer_id") val id: String,
    @Json(name = "offer_type") val type: ChannelOfferType,
    @Json(name = "purchase_code") val code: String,
)
