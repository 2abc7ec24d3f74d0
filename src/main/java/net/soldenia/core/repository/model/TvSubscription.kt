package net.soldenia.core.repository.model

import android.os.Parcelable
import fa.p
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel code from the constructor, so every property type, including
 * ChannelOfferType and ChannelOfferState, must be writable to a Parcel; promo fields may be null.
 */
@Parcelize
data class TvSubscription(
    val id: String,
    val name: String,
    val type: ChannelOfferType,
    val price: Long,
    @p(name = "promo_price") val promoPrice: Long?,
    @p(name = "promo_msg") val promoMessage: String?,
    @p(name = "abo_methode") val subscribeMethod: Int?,
    @p(name = "desc") val description: String?,
    @p(name = "abo_msg") val subscribeDescription: String?,
    @p(name = "engagement") val engagementMonths: Int?,
    val state: ChannelOfferState,
    @p(name = "can_unsubscribe") val canUnsubscribe: Boolean
) : Parcelable
