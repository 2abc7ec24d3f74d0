/*
 * Moshi model pairing a service id with a purchase code under snake_case JSON keys.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

data class UnsubscribeServiceBody(
    @Json(name = "service_id") val serviceId: String,
    @Json(name = "purchase_code") val purchaseCode: String
)
