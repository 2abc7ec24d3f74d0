package net.soldenia.core.repository.model

import android.os.Parcelable
import json.FieldName
import kotlinx.parcelize.Parcelize

@Parcelize
data class VodOrder(
    val id: String,
    val offer: VodOffer,
    val program: VodItem?,
    val vod: Vod?,
    val price: Int,
    @FieldName(name = "tvod_duration")
    val tvodDuration: Int?,
    @FieldName(name = "purchase_date")
    val purchaseDate: Long,
    @FieldName(name = "max_start_date")
    val maxStartDate: Long?,
    @FieldName(name = "start_date")
    val startDate: Long?,
    @FieldName(name = "expire_date")
    val expireDate: Long?,
    @FieldName(name = "is_valid")
    val isValid: Boolean,
    val provider: Provider?
) : Parcelable
