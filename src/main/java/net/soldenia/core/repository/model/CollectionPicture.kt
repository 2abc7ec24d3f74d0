/*
 * Holds optional main and preview image strings and is both Parcelable and Serializable.
 * writeToParcel writes main then preview, and CREATOR reads them back in that order, so Collection
 * can embed it inside its own parcel.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class CollectionPicture(val main: String?,
                             val preview: String?) : Parcelable, Serializable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeString and readString carry null through, so either field may be absent.
        out.writeString(main)
        out.writeString(preview)
    }
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CollectionPicture> {
            override fun createFromParcel(`in`: Parcel) = CollectionPicture(
                    main = `in`.readString(),
                    preview = `in`.readString()
            )
            override fun newArray(size: Int) = arrayOfNulls<CollectionPicture>(size)
        }
    }
}
