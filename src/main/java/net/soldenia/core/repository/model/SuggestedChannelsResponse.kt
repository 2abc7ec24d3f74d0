/*
 * Holds the suggested channel ids and variant id read from JSON, and hand-writes their Android
 * Parcel form. writeToParcel writes the list and then the string, and CREATOR reads them back in
 * that same order, so the two must change together.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * A body sent by the API describing suggested channels
 *
 * @param channelIds Suggested channels
 * @param variantId Identifier of the variant
 */
data class SuggestedChannelsResponse(
    @Json(name = "channel_ids") val channelIds: List<String>?,
    @Json(name = "variant_id") val variantId: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuggestedChannelsResponse> = object : Parcelable.Creator<SuggestedChannelsResponse> {
            override fun createFromParcel(parcel: Parcel): SuggestedChannelsResponse {
                return SuggestedChannelsResponse(
                    channelIds = parcel.createStringArrayList(),
                    variantId = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<SuggestedChannelsResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Both fields may be null; Parcel records null lists and strings, so createStringArrayList
        // and readString give null back.
        out.writeStringList(channelIds)
        out.writeString(variantId)
    }
}
