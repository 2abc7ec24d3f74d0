package net.soldenia.core.repository.model

import fa.p

/**
 * immediate has no default, so each caller must decide it explicitly alongside the purchase code.
 */
data class UnSubscribeOfferBody(
    @p(name = "offer_id") val id: String,
    @p(name = "offer_type") val type: ChannelOfferType,
    @p(name = "purchase_code") val code: String,
    val immediate: Boolean,
)
