/*
 * Describes a TV offer as Moshi maps it from snake_case JSON keys and as Parcelize lets it pass
 * between Android components.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * Prices are Long values; the promo, method, description, message and engagement fields may be
 * null, while state and can_unsubscribe must be present.
 */
@Parcelize
data class TvSubscription(
    val id: String,
    val name: String,
    val type: ChannelOfferType,
    val price: Long,
    @Json(name = "promo_price") val promoPrice: Long?,
    @Json(name = "promo_msg") val promoMessage: String?,
    @Json(name = "abo_methode") val subscribeMethod: Int?,
    @Json(name = "desc") val description: String?,
    @Json(name = "abo_msg") val subscribeDescription: String?,
    @Json(name = "engagement") val engagementMonths: Int?,
    val state: ChannelOfferState,
    @Json(name = "can_unsubscribe") val canUnsubscribe: Boolean
) : Parcelable
