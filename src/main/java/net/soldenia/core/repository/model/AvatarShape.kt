/*
 * Holds an avatar's key, gender and picture and makes it Parcelable, writing the three strings in
 * the same order that CREATOR reads them back.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable

/** User's avatar shape. */
data class AvatarShape(
    val key: String,
    /** Which gender is it supposed to represent. */
    val gender: String,
    /** Picture of the avatar. */
    val picture: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(key)
            writeString(gender)
            writeString(picture)
        }
    }

    companion object CREATOR : Parcelable.Creator<AvatarShape> {
        /**
         * Reads the fields in the order writeToParcel wrote them; each !! throws if that string
         * came back null.
         */
        override fun createFromParcel(parcel: Parcel) = AvatarShape(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<AvatarShape>(size)
    }
}
