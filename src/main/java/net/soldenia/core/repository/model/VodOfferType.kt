/*
 * Lists offer kinds, sent through a Parcel by constant name. VodOffer writes and reads its type
 * through these methods.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable

enum class VodOfferType : Parcelable {
    TVOD,
    SVOD,
    EST,
    AVOD;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<VodOfferType> {
        override fun createFromParcel(parcel: Parcel): VodOfferType {
            // valueOf throws IllegalArgumentException if the name read matches no constant.
            return VodOfferType.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<VodOfferType?> {
            return arrayOfNulls(size)
        }
    }
}
