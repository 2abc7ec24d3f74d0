/*
 * Pairs an optional id with an optional Provider and parcels them by hand. An int flag written
 * before the Provider lets a null Provider come back as null.
 */
package net.soldenia.core.repository.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class ContentVod(
    val id: String?,
    val prodiver: Provider?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.id)
        // Writes 0 for a missing provider, or 1 followed by the provider's own fields. The
        // constructor reads this flag first and only then decides whether to read a Provider.
        if (this.prodiver == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.prodiver.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ContentVod> {
        override fun createFromParcel(parcel: Parcel): ContentVod {
            return ContentVod(parcel)
        }

        override fun newArray(size: Int): Array<ContentVod?> {
            return arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcelableCreator<Provider>().createFromParcel(parcel)
    ) {
    }

}
