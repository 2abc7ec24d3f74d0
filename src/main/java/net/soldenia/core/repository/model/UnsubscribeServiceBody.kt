package net.soldenia.core.repository.model

import fa.p

/**
 * Unlike UnSubscribeOfferBody, this carries no type and no immediate flag.
 */
data class UnsubscribeServiceBody(
    @p(name = "service_id") val serviceId: String,
    @p(name = "purchase_code") val purchaseCode: String
)
