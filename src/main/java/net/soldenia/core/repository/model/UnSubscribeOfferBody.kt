/*
 * Moshi model naming an offer by id and type with a purchase code; immediate is a required boolean
 * flag.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

data class UnSubscribeOfferBody(
    @Json(name = "offer_id") val id: String,
    @Json(name = "offer_type") val type: ChannelOfferType,
    @Json(name = "purchase_code") val code: String,
    val immediate: Boolean,
)
