package net.soldenia.core.repository.model

import com.squareup.moshi.Json

/**
 * A body used for subscribing an offer to vod
 *
 * @param serviceId      Identifier of the service you wants to subscribe.
 * @param purchaseCode    Purchase code
 */
data class SubscribeServiceBody(
    @Json(name = "service_id") val serviceId: String,
    @Json(name = "description") val description: String,
    @Json(name = "offer_id") val offerId: Int,
    @Json(name = "price") val price: Int,
    @Json(name = "purchase_code") val purchaseCode: String,
)
