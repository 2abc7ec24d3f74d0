package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import fa.p

enum class SearchResultType : android.os.Parcelable {
    @p(name = "channel")
    CHANNEL,

    @p(name = "collection")
    COLLECTION,

    @p(name = "content")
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
            // valueOf throws IllegalArgumentException when the stored name matches no constant, so
            // renaming a constant breaks reading data written under the old name.
            return SearchResultType.valueOf(parcel.readString())
        }

        override fun newArray(size: Int): Array<SearchResultType?> {
            return arrayOfNulls(size)
        }
    }
}
