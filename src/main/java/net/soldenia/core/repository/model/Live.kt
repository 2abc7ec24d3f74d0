/*
 * Holds a live entry whose id, channel and time bounds may all be absent, and writes them to a
 * Parcel so that nulls survive the round trip.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Live(
    val id: Long?,
    @Json(name = "channel_id") val channelId: String?,
    val start: Int?,
    val end: Int?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each nullable number is preceded by a flag: 0 means null and nothing follows, 1 means
        // the value follows, because a Parcel has no null for primitives.
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(id)
        }
        out.writeString(channelId)
        if (start == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(start)
        }
        if (end == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(end)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Live> =
            object : Parcelable.Creator<Live> {
                // Arguments are evaluated left to right, so flags and values are read in the exact
                // order they were written; a start of 5 reads as 1 then 5.
                override fun createFromParcel(`in`: Parcel) = Live(
                    if (`in`.readInt() == 0) null else `in`.readLong(),
                    `in`.readString(),
                    if (`in`.readInt() == 0) null else `in`.readInt(),
                    if (`in`.readInt() == 0) null else `in`.readInt())

                override fun newArray(size: Int) = arrayOfNulls<Live>(size)
            }
    }
}
