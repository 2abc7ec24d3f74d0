package net.soldenia.core.repository.model

import fa.p

/**
 * A body used for subscribing an offer to vod
 *
 * @param serviceId      Identifier of the service you wants to subscribe.
 * @param purchaseCode    Purchase code
 */
data class SubscribeServiceBody(
    @p(name = "service_id") val serviceId: String,
    @p(name = "description") val description: String,
    @p(name = "offer_id") val offerId: Int,
    @p(name = "price") val price: Int,
    @p(name = "purchase_code") val purchaseCode: String,
)
