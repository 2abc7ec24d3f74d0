/*
 * Maps each kind to its JSON name for Moshi and writes it to an Android Parcel as its constant
 * name, which CREATOR reads back.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

enum class VodType : Parcelable {
    @Json(name = "collection")
    COLLECTION,
    @Json(name = "series")
    SERIES,
    @Json(name = "playlist")
    PLAYLIST,
    @Json(name = "program")
    PROGRAM,
    @Json(name = "wording_to_be_validated")
    WORDING_TO_BE_VALIDATED;

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VodType> {
            // Throws if the stored string is null or matches no constant name.
            override fun createFromParcel(parcel: Parcel): VodType = valueOf(parcel.readString()!!)
            override fun newArray(size: Int): Array<VodType?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }
}
