/*
 * Lists video formats ranked by quality, from 0 (SD) to 3 (UHD_HDR). Each format is sent through a
 * Parcel as its constant name.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable

enum class VodFormat(val quality: Int) : Parcelable {
    SD(0),
    HD(1),
    UHD_SDR(2),
    UHD_HDR(3);

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<VodFormat> {
        override fun createFromParcel(parcel: Parcel): VodFormat {
            // valueOf throws if the string names no constant, and !! throws if the Parcel held
            // null here.
            return VodFormat.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<VodFormat?> {
            return arrayOfNulls(size)
        }
    }
}
