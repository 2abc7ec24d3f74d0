/*
 * Holds the picture strings of one search content item, filled from JSON by Moshi through the
 * snake_case names and passed between Android components by hand-written Parcelable code; it is
 * also Serializable. The parcel constructor reads the five strings in exactly the order
 * writeToParcel writes them, so the two must change together.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.io.Serializable

data class SearchContentPicture(
    val main: String,
    @Json(name = "diffusion_preview") val diffusionPreview: String,
    @Json(name = "external_preview") val externalPreview: String?,
    @Json(name = "replay_preview") val replayPreview: String?,
    @Json(name = "vod_preview") val vodPreview: String?
) : Parcelable, Serializable {
    /**
     * The first two reads use !!, so a parcel holding null at either position throws
     * NullPointerException instead of building the object.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(main)
        parcel.writeString(diffusionPreview)
        parcel.writeString(externalPreview)
        parcel.writeString(replayPreview)
        parcel.writeString(vodPreview)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchContentPicture> {
        override fun createFromParcel(parcel: Parcel): SearchContentPicture {
            return SearchContentPicture(parcel)
        }

        override fun newArray(size: Int): Array<SearchContentPicture?> {
            return arrayOfNulls(size)
        }
    }
}
