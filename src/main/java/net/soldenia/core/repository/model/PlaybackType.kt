/*
 * Kind of playback item. Moshi maps each constant to a lowercase JSON value, and the parcel form
 * carries the constant's name.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

enum class PlaybackType : Parcelable {
    @Json(name = "ad") AD,
    @Json(name = "content") CONTENT,
    @Json(name = "external") EXTERNAL;

    // for Parcelable

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlaybackType> {
            // Reverses writeToParcel through valueOf, so a missing or unknown name throws instead
            // of yielding null.
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)
            override fun newArray(size: Int): Array<PlaybackType?> = arrayOfNulls(size)
        }
    }
}
