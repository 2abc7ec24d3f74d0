/*
 * Models one checkbox of a term, with a mutable checked value and an optional mandatory flag,
 * written to and read from an Android Parcel field by field.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable

data class TermCheck(val key: String, val display: String? = null, var value: Boolean, val mandatory: Boolean? = null): Parcelable {

    // Parcelable Shenanigans
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TermCheck> = object : Parcelable.Creator<TermCheck> {
            override fun createFromParcel(parcel: Parcel): TermCheck {
                // The read order mirrors writeToParcel; mandatory takes two ints, a presence flag
                // then 1 or 0, so null, true and false all survive the round trip.
                return TermCheck(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<TermCheck?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        out.writeString(display)
        out.writeInt(if (value) 1 else 0)
        if (mandatory == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (mandatory) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
