/*
 * Parcelable holder of an optional DASH URL; equality and hash code depend only on that URL.
 */
package net.soldenia.core.model

import android.os.Parcel
import android.os.Parcelable

open class PlayerSourceUrl(open val dashUrl: String?) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlayerSourceUrl> {
            // Always rebuilds a base PlayerSourceUrl, so a subclass instance comes back as the
            // plain class.
            override fun createFromParcel(parcel: Parcel) = PlayerSourceUrl(parcel.readString())

            override fun newArray(size: Int): Array<PlayerSourceUrl?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun equals(other: Any?) = other is PlayerSourceUrl && dashUrl == other.dashUrl

    override fun hashCode() = dashUrl?.hashCode() ?: 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes only dashUrl, matching the single readString in createFromParcel.
        out.writeString(dashUrl)
    }
}
