/*
 * Links a purchase id to a content id; the expiry date may be absent.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

data class VodPurchase(
    val id: String,
    @Json(name = "content_id")
    val contentId: String,
    @Json(name = "expire_date")
    val expireDate: Long?,
)
