package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * Records of VODs subscribed.
 *
 * @param id                    Identifier of the subscription.
 * @param creationDate          Date when the subscription is requested/create.
 * @param offerId               Identifier of the offer linked to the subscription.
 * @param description           Description of the subscription.
 */
@Parcelize
data class SvodSubscription(
    val id: String,
    @Json(name = "creation_date") val creationDate: Long,
    @Json(name = "offer_id") val offerId: String,
    @Json(name = "desc") val description: String,
    val title: String,
    @Json(name = "unsubscribe_pending") val unsubscribePending: Boolean,
) : Parcelable
