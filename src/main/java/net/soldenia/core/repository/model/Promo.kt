/*
 * Holds a promotion's date range, daily time window and token, which Moshi parses from snake_case
 * JSON keys. All five values stay as raw nullable strings; nothing here parses them into dates or
 * times.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Promo(
                @Json(name = "start_date") val startDate: String?,
                @Json(name = "end_date") val endDate: String?,
                @Json(name = "daily_start_time") val dailyStartTime: String?,
                @Json(name = "daily_end_time") val dailyEndTime: String?,
                val token: String?): Parcelable {
    /**
     * Reads the five strings in the same order writeToParcel writes them. readString returns null
     * where null was written, so no marker ints are needed.
     */
    constructor(source: Parcel): this(source.readString(), source.readString(), source.readString(), source.readString(), source.readString())

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(startDate)
        dest.writeString(endDate)
        dest.writeString(dailyStartTime)
        dest.writeString(dailyEndTime)
        dest.writeString(token)
    }

    companion object {
        /**
         * Static creator that Android uses to rebuild a Promo from a Parcel.
         */
        @JvmField val CREATOR: Parcelable.Creator<Promo> = object: Parcelable.Creator<Promo> {
            override fun createFromParcel(source: Parcel): Promo = Promo(source)
            override fun newArray(size: Int): Array<Promo?> = arrayOfNulls(size)
        }
    }
}
