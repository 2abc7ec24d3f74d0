/*
 * Holds nullable picture strings for several viewing modes plus an optional nested home picture.
 * Moshi parses it from JSON, mapping "vod_large" to vodLarge. The class can be passed on as a
 * Parcelable or a Serializable.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.io.Serializable

data class Pictures(
    val live: String?,
    val replay: String?,
    val vod: String?,
    @Json(name = "vod_large") val vodLarge: String?,
    val home: HomePicture?,
    val preview: String?
) : Parcelable, Serializable {

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(live)
        out.writeString(replay)
        out.writeString(vod)
        out.writeString(vodLarge)
        // An int flag (0 absent, 1 present) goes before the nested home picture so the reader
        // knows whether to parse it; the plain strings need no flag because writeString accepts
        // null.
        if (home == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            home.writeToParcel(out, flags)
        }
        out.writeString(preview)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Pictures> = object : Parcelable.Creator<Pictures> {
            // Reads fields in exactly the order writeToParcel wrote them; swapping any two would
            // shift every later value.
            override fun createFromParcel(parcel: Parcel) = Pictures(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else HomePicture.CREATOR.createFromParcel(parcel),
                parcel.readString(),
            )

            override fun newArray(size: Int) = arrayOfNulls<Pictures>(size)
        }
    }
}
