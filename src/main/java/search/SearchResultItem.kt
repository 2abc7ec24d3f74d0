/*
 * Carries one search result's display data together with the stat fields required by
 * StatDataModel, and lets it be passed through Android parcels. writeToParcel and the private
 * creator must handle fields in exactly the same order, since a parcel is read back as a plain
 * sequence. Nullable numbers and the Source enum are preceded by a 0/1 presence marker, while
 * strings are written as they are. Both enums travel as their names and are rebuilt with valueOf.
 * The public CREATOR companion hands each call to a new SearchResultItemCreator.
 */
package search

import android.os.Parcel
import android.os.Parcelable
import app.image.PromoState
import kotlin.Pair
import net.soldenia.core.model.StatDataModel
import net.soldenia.stats.enums.Source

/***
 * Represents an element of search results.
 * Can be a channel, a program or a collection.
 */
 data class SearchResultItem(
    val channelId: String?,
    val contentType: ContentType,
    val title: String?,
    val multiContentTypeLabel: String?,
    val imageUrl: String?,
    val programStartEndTimestamps: Pair<Long, Long>?,
    val channelLogoUrl: String?,
    val channelRingColor: String?,
    val access: PromoState,
    val flag: Int?,
    val dataQueryId: String,
    override val variant: String?,
    override val source: Source?,
    override val column: Int?,
    override val rank: Int?,
    override val line: Int?
) : Parcelable, StatDataModel {

    /**
     * Returns 0 because nothing written below needs a special content flag, such as a file
     * descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(channelId)
        dest.writeString(contentType.name)
        dest.writeString(title)
        dest.writeString(multiContentTypeLabel)
        dest.writeString(imageUrl)
        // kotlin.Pair implements java.io.Serializable, so the start and end timestamps go through
        // Java serialization as a single value.
        dest.writeSerializable(programStartEndTimestamps)
        dest.writeString(channelLogoUrl)
        dest.writeString(channelRingColor)
        dest.writeParcelable(access, flags)
        // A marker of 0 means null and nothing follows it. A marker of 1 means the value follows,
        // so flag = 5 writes 1 and then 5, and the reader sees 1 and reads 5.
        if (flag == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(flag)
        }
        dest.writeString(dataQueryId)
        dest.writeString(variant)
        // Source is written by name and restored with valueOf, which throws if the name matches no
        // constant.
        if (source == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeString(source.name)
        }
        if (column == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(column)
        }
        if (rank == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(rank)
        }
        if (line == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(line)
        }
    }

    /** Type of content of the search result item */
    enum class ContentType {
        /**
         * The reader matches these constants by name, so their names matter and their order does
         * not.
         */
        CHANNEL,
        COLLECTION,
        MULTI_PROGRAM,
        SINGLE_PROGRAM
    }

    private class SearchResultItemCreator : Parcelable.Creator<SearchResultItem> {
        override fun createFromParcel(parcel: Parcel): SearchResultItem {
            // Kotlin evaluates the arguments in the order written, so the parcel is read back in
            // the same order that writeToParcel wrote it. Moving one read misaligns every field
            // after it. The !! on contentType, access and dataQueryId throws if those values come
            // back null.
            return SearchResultItem(
                channelId = parcel.readString(),
                contentType = ContentType.valueOf(parcel.readString()!!),
                title = parcel.readString(),
                multiContentTypeLabel = parcel.readString(),
                imageUrl = parcel.readString(),
                programStartEndTimestamps = parcel.readSerializable() as Pair<Long, Long>?,
                channelLogoUrl = parcel.readString(),
                channelRingColor = parcel.readString(),
                access = parcel.readParcelable<PromoState>(SearchResultItem::class.java.classLoader)!!,
                flag = if (parcel.readInt() == 0) null else parcel.readInt(),
                dataQueryId = parcel.readString()!!,
                variant = parcel.readString(),
                source = if (parcel.readInt() == 0) null else Source.valueOf(parcel.readString()!!),
                column = if (parcel.readInt() == 0) null else parcel.readInt(),
                rank = if (parcel.readInt() == 0) null else parcel.readInt(),
                line = if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SearchResultItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Android unparcels through a static field named CREATOR, and naming the companion object
     * CREATOR provides it.
     */
    companion object CREATOR : Parcelable.Creator<SearchResultItem> {
        override fun createFromParcel(parcel: Parcel): SearchResultItem {
            return SearchResultItemCreator().createFromParcel(parcel)
        }

        override fun newArray(size: Int): Array<SearchResultItem?> {
            return SearchResultItemCreator().newArray(size)
        }
    }
}
