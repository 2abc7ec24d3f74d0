/*
 * Carries an offer id, a purchase code and a price, written with snake_case JSON keys.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

data class VodOrderParam(
    @Json(name = "offer_id") val offerId: String,
    @Json(name = "purchase_code") val purchaseCode: String,
    val price: Int
)
