/*
 * Pairs a content type and its pictures with the purchase record read from the vod_purchase key.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class VodOrderItem(
    val type: String,
    val pictures: ContentPictures,
    @Json(name = "vod_purchase")
    val vodPurchase: VodOrder
) : Parcelable
