package net.soldenia.core.repository.model

import json.FieldName

/**
 * expireDate is nullable, so readers must handle a purchase with no expiry.
 */
data class VodPurchase(
    val id: String,
    @FieldName(name = "content_id")
    val contentId: String,
    @FieldName(name = "expire_date")
    val expireDate: Long?,
)
