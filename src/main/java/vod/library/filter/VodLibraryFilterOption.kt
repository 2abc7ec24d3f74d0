package vod.library.filter

import android.os.Parcel
import android.os.Parcelable

/**
 * custom class for VOD library filters
 * it is a mix between names or images (like picto)
 *
 * @param pictoResId Int representing the R.drawable to be used as picto
 * @param pictoUrl String to be used in loading formatted image url
 * @param name @Required name of the filter
 */

data class VodLibraryFilterOption(
    val pictoResId: Int? = null,
    val pictoUrl: String? = null,
    val name: String,
    var isActive: Boolean = false
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them; the id is read only when its marker is
     * not 0.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt() != 0) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // a 0/1 marker precedes the optional picto resource id
            if (pictoResId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(pictoResId)
            }
            writeString(pictoUrl)
            writeString(name)
            // Stored as 1 or 0 and read back as true for any non-zero value.
            writeInt(if (isActive) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        // No file descriptors are written.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VodLibraryFilterOption> {
        override fun createFromParcel(parcel: Parcel): VodLibraryFilterOption {
            return VodLibraryFilterOption(parcel)
        }

        override fun newArray(size: Int): Array<VodLibraryFilterOption?> {
            return arrayOfNulls(size)
        }
    }
}
