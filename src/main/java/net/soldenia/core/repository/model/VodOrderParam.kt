package net.soldenia.core.repository.model

import json.FieldName

/**
 * Not Parcelable; FieldName sets the snake_case keys for offerId and purchaseCode.
 */
data class VodOrderParam(
    @FieldName(name = "offer_id") val offerId: String,
    @FieldName(name = "purchase_code") val purchaseCode: String,
    val price: Int
)
