package net.soldenia.core.repository.model

import fa.p

/**
 * A body used for subscribing an offer to stream
 *
 * @param id      Identifier of the offer you wants to subscribe.
 * @param type    Type of the offer.
 * @param code    Purchase code
 */
data class SubscribeOfferBody(
    @p(name = "offer_id") val id: String,
    @p(name = "offer_type") val type: ChannelOfferType,
    @p(name = "purchase_code") val code: String,
)
