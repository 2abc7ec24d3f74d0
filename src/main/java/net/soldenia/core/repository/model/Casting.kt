/*
 * Holds a cast member's name, optional role and function and makes it Parcelable, writing the
 * three strings in the same order that CREATOR reads them back.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable

/** Casting related to the program. */
data class Casting(
    val name: String,
    /** Role played (can be null). */
    val role: String?,
    /** Casting function. */
    val function: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(name)
            writeString(role)
            writeString(function)
        }
    }

    companion object CREATOR : Parcelable.Creator<Casting> {
        /**
         * Only role may come back null here; a null name or function makes !! throw.
         */
        override fun createFromParcel(parcel: Parcel) = Casting(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<Casting>(size)
    }
}
