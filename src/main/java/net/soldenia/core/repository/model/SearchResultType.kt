/*
 * Lists the kinds of search result, with Moshi mapping the JSON strings to the constants. A
 * constant is parcelled as its name string, and the creator rebuilds it with valueOf.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

enum class SearchResultType : android.os.Parcelable {
    @Json(name = "channel")
    CHANNEL,

    @Json(name = "collection")
    COLLECTION,

    @Json(name = "content")
    CONTENT,
    UNKNOWN;

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : android.os.Parcelable.Creator<SearchResultType> {
        override fun createFromParcel(parcel: Parcel): SearchResultType {
            // valueOf throws IllegalArgumentException when the string matches no constant name.
            return SearchResultType.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SearchResultType?> {
            return arrayOfNulls(size)
        }
    }
}
