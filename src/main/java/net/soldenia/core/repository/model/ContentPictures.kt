/*
 * Holds five optional picture strings and passes them between components as an Android Parcelable.
 * writeToParcel writes the fields in a fixed order, and the private constructor, reached through
 * CREATOR, reads them back in that order.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable

data class ContentPictures(
    val main: String? = null,
    val preview: String? = null,
    val logo: String? = null,
    val huge: String? = null,
    val header: String? = null
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.main)
        out.writeString(this.preview)
        out.writeString(this.logo)
        out.writeString(this.huge)
        out.writeString(this.header)
    }

    companion object CREATOR : Parcelable.Creator<ContentPictures> {
        override fun createFromParcel(parcel: Parcel): ContentPictures {
            return ContentPictures(parcel)
        }

        override fun newArray(size: Int): Array<ContentPictures?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the strings in the same order writeToParcel wrote them. The parcel stores no field
     * names, so reordering either side moves each value into the wrong property.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {}

}
