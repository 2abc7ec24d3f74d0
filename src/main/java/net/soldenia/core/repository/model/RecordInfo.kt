/*
 * Holds a recording's id, start time, duration, channel and margins, which Moshi reads from
 * snake_case JSON keys. The object is copied through Android Parcels by writing and then reading
 * the six fields in the same fixed order.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class RecordInfo(
    val id: String,
    @Json(name = "start_time") val startTime: Long,
    val duration: Int,
    @Json(name = "channel_id") val channelId: String,
    @Json(name = "margin_before") val marginBefore: Int,
    @Json(name = "margin_after") val marginAfter: Int
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeLong(startTime)
        writeInt(duration)
        writeString(channelId)
        writeInt(marginBefore)
        writeInt(marginAfter)
    }

    companion object CREATOR : Parcelable.Creator<RecordInfo> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // The !! asserts that both strings are present, so a parcel holding a null id or
            // channel throws here.
            RecordInfo(
                readString()!!,
                readLong(),
                readInt(),
                readString()!!,
                readInt(),
                readInt()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<RecordInfo?>(size)
    }
}
