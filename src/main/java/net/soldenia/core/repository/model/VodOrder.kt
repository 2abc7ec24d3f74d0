/*
 * Holds one VOD purchase read from JSON, with snake_case keys mapped by the Moshi @Json names and
 * the whole object made Parcelable through @Parcelize.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * Program, vod, provider, tvodDuration and every date except purchaseDate are nullable, so readers
 * must handle their absence.
 */
@Parcelize
data class VodOrder(
    val id: String,
    val offer: VodOffer,
    val program: VodItem?,
    val vod: Vod?,
    val price: Int,
    @Json(name = "tvod_duration")
    val tvodDuration: Int?,
    @Json(name = "purchase_date")
    val purchaseDate: Long,
    @Json(name = "max_start_date")
    val maxStartDate: Long?,
    @Json(name = "start_date")
    val startDate: Long?,
    @Json(name = "expire_date")
    val expireDate: Long?,
    @Json(name = "is_valid")
    val isValid: Boolean,
    val provider: Provider?
) : Parcelable
