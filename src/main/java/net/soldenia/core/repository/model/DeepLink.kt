/*
 * Carries two optional deep-link strings, one for androidtv and one for android. It parcels them
 * as two strings, written and read back in the same order.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable

data class DeepLink(
    val androidtv: String? = null,
    val android: String? = null): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.androidtv)
        out.writeString(this.android)
    }

    companion object CREATOR : Parcelable.Creator<DeepLink> {
        override fun createFromParcel(parcel: Parcel): DeepLink {
            return DeepLink(parcel)
        }

        override fun newArray(size: Int): Array<DeepLink?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The reading order must match writeToParcel: androidtv first, then android.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

}
