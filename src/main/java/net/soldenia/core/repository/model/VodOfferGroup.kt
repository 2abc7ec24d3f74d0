/*
 * Groups offers under a name. In a Parcel it writes the name, then the offer count, then each
 * offer in list order. createFromParcel reads the count first to know how many offers follow.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable

data class VodOfferGroup(
    val name: String,
    val offers: List<VodOffer>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeInt(offers.size)
        for (offer in offers) {
            offer.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<VodOfferGroup> {
        override fun createFromParcel(parcel: Parcel): VodOfferGroup {
            val name = parcel.readString()
            val size = parcel.readInt()
            // The count sets the list's starting size. A count of 0 gives an empty list and skips
            // the loop.
            val offers = ArrayList<VodOffer>(size)
            for (i in 0 until size) {
                offers.add(VodOffer.CREATOR.createFromParcel(parcel))
            }
            return VodOfferGroup(name!!, offers)
        }

        override fun newArray(size: Int): Array<VodOfferGroup?> {
            return arrayOfNulls(size)
        }
    }
}
