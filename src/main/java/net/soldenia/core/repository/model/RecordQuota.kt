/*
 * Holds recording quota usage and pricing figures read from JSON, and copies them through Parcels
 * by writing and reading all six ints in declaration order.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class RecordQuota(
    @Json(name = "current_use") val currentUse: Int,
    @Json(name = "period_max_usage") val periodMaxUsage: Int,
    val limit: Int,
    val free: Int,
    @Json(name = "price_per_hour_ct") val pricePerHourCt: Int,
    @Json(name = "period_billing_price") val periodBillingPrice: Int
) : Parcelable {
    /**
     * Divides by 3600 as floats to get hours, and returns true once use passes free minus four
     * hours. For example, free 36000 gives 10 h, so 21600 used returns false and 21601 returns
     * true.
     */
    fun isOverOrNearFree(): Boolean {
        val freeInHour = free / 3600f
        return currentUse / 3600f > (freeInHour - 4)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(currentUse)
        writeInt(periodMaxUsage)
        writeInt(limit)
        writeInt(free)
        writeInt(pricePerHourCt)
        writeInt(periodBillingPrice)
    }

    companion object CREATOR : Parcelable.Creator<RecordQuota> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            RecordQuota(readInt(), readInt(), readInt(), readInt(), readInt(), readInt())
        }

        override fun newArray(size: Int) = arrayOfNulls<RecordQuota?>(size)
    }
}
