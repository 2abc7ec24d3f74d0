/*
 * Bundles a type string with optional pictures and program, and writes both nested objects through
 * their own writeToParcel methods and reads them back through their CREATOR objects.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable

data class LiveItem(val type: String?, val pictures: ContentPictures?, val live: Program?) :
    Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        // A 0 or 1 flag marks whether a nested object follows, so the reader skips that object's
        // CREATOR when it sees 0.
        if (pictures == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            pictures.writeToParcel(out, flags)
        }
        if (live == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            live.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveItem> =
            object : Parcelable.Creator<LiveItem> {
                // Named arguments are still evaluated in the order written, which matches
                // writeToParcel: type, then the pictures flag and body, then the live flag and
                // body.
                override fun createFromParcel(`in`: Parcel): LiveItem = LiveItem(
                    type = `in`.readString(),
                    pictures = if (`in`.readInt() == 0) null else ContentPictures.CREATOR.createFromParcel(`in`),
                    live = if (`in`.readInt() == 0) null else Program.CREATOR.createFromParcel(`in`))

                override fun newArray(size: Int): Array<LiveItem?> = arrayOfNulls(size)
            }
    }
}
