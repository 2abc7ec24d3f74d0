/*
 * Wraps one search hit whose parts (type, channel, collection, pictures, content) may each be
 * null, with hand-written Parcelable support. For each field in declaration order, writeToParcel
 * writes an int flag, 0 for null or 1 followed by the field's own parcel data. The parcel
 * constructor reads the flags back in the same order, so reordering or adding a field means
 * changing both.
 */
package net.soldenia.core.repository.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class SearchResult(
    val type: SearchResultType?,
    val channel: Channel?,
    val collection: SearchCollection?,
    val pictures: ContentPictures?,
    val content: SearchContent?,
) : android.os.Parcelable {
    /**
     * Each readInt consumes one presence flag and, only on a non-zero value, the nested creator
     * reads the value that follows; flags 1,0,0,0,1 yield type and content with channel,
     * collection and pictures null.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else SearchResultType.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcelableCreator<Channel>().createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcelableCreator<SearchCollection>().createFromParcel(parcel),
        if (parcel.readInt() == 0) null else ContentPictures.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else SearchContent.createFromParcel(parcel),
    )

    /**
     * Only the type decides: a null type or any other constant returns false, even when channel is
     * set.
     */
    fun isChannel(): Boolean {
        return this.type == SearchResultType.CHANNEL
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            type.writeToParcel(parcel, flags)
        }
        if (channel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            channel.writeToParcel(parcel, flags)
        }
        if (collection == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            collection.writeToParcel(parcel, flags)
        }
        if (pictures == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pictures.writeToParcel(parcel, flags)
        }
        if (content == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            content.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : android.os.Parcelable.Creator<SearchResult> {
        override fun createFromParcel(parcel: Parcel): SearchResult {
            return SearchResult(parcel)
        }

        override fun newArray(size: Int): Array<SearchResult?> {
            return arrayOfNulls(size)
        }
    }
}
