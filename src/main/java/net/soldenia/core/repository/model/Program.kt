/*
 * Holds a program record that Moshi builds from JSON using the snake_case names in the @Json
 * annotations. It is also a HomeContent and can be passed between Android components as a
 * Parcelable. Parceling is hand-written: writeToParcel emits the fields in a fixed order, and the
 * Parcel constructor reads them back in that same order. Nullable numbers and nested Parcelables
 * are preceded by an int marker, where 0 means null and 1 means a value follows. Strings carry
 * their own null state, so they need no marker.
 */
package net.soldenia.core.repository.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Program(
                val id: String,
                @Json(name = "content_id") val contentId: String?,
                @Json(name = "channel_id") val channelId: String?,
                val start: Long?,
                val end: Long?,
                val title: String?,
                @Json(name = "sub_title") val subTitle: String? = null,
                val year: Int? = null,
                @Json(name = "parental_rating") val parentalRating: Int? = null,
                @Json(name = "short_description") val shortDescription: String? = null,
                @Json(name = "duration_seconds") val durationSeconds: Int? = null,
                val genre: String? = null,
                val season: Int? = null,
                val episode: Int? = null,
                val availabilities: Availabilities? = null,
                val pictures: Pictures? = null,
                val description: String? = null,
                val casting: List<Casting>? = null,
                val type: ProgramType?): HomeContent(), Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel wrote them. Each `readInt() == 0` test
     * consumes the marker before deciding whether a value follows. For example, a null start was
     * written as only 0, so no long is read. A start of 5 was written as 1 then 5L. id is forced
     * non-null with `!!`.
     */
    constructor(source: Parcel): this(source.readString()!!, source.readString(), source.readString(), if ((source.readInt() == 0)) null else source.readLong(), if ((source.readInt() == 0)) null else source.readLong(), source.readString(), source.readString(), if ((source.readInt() == 0)) null else source.readInt(), if ((source.readInt() == 0)) null else source.readInt(), source.readString(), if ((source.readInt() == 0)) null else source.readInt(), source.readString(), if ((source.readInt() == 0)) null else source.readInt(), if ((source.readInt() == 0)) null else source.readInt(), if ((source.readInt() == 0)) null else parcelableCreator<Availabilities>().createFromParcel(source), if ((source.readInt() == 0)) null else parcelableCreator<Pictures>().createFromParcel(source), source.readString(), if ((source.readInt() == 0)) null else readCasting(source), if ((source.readInt() == 0)) null else parcelableCreator<ProgramType>().createFromParcel(source))

    /**
     * Any field added or reordered here must change at the same position in the Parcel
     * constructor. Otherwise every later read lands on the wrong bytes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(contentId)
        writeString(channelId)
        // A null start writes just the marker 0. A value writes 1 followed by the long.
        if (start == null) writeInt(0)
        else {
            writeInt(1)
            writeLong(start)
        }
        if (end == null) writeInt(0)
        else {
            writeInt(1)
            writeLong(end)
        }
        writeString(title)
        writeString(subTitle)
        if (year == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(year)
        }
        if (parentalRating == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(parentalRating)
        }
        writeString(shortDescription)
        if (durationSeconds == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(durationSeconds)
        }
        writeString(genre)
        if (season == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(season)
        }
        if (episode == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(episode)
        }
        if (availabilities == null) writeInt(0)
        else {
            writeInt(1)
            // The nested object is written inline after its marker and read back through
            // parcelableCreator<Availabilities>().
            availabilities.writeToParcel(this, flags)
        }
        if (pictures == null) writeInt(0)
        else {
            writeInt(1)
            pictures.writeToParcel(this, flags)
        }
        writeString(description)
        if (casting == null) writeInt(0)
        else {
            // Size followed by the items, without per-item null markers
            writeInt(1)
            writeInt(casting.size)
            // An empty list still writes marker 1 and size 0, so it reads back as an empty list
            // rather than null.
            for (item in casting) item.writeToParcel(this, flags)
        }
        if (type == null) writeInt(0)
        else {
            writeInt(1)
            // ProgramType writes its constant name, which its CREATOR turns back into the enum
            // with valueOf.
            type.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Program> = object: Parcelable.Creator<Program> {
            override fun createFromParcel(source: Parcel): Program = Program(source)
            override fun newArray(size: Int): Array<Program?> = arrayOfNulls(size)
        }

        /**
         * Reads the count written by writeToParcel, then exactly that many Casting items, with no
         * per-item null check. A size of 0 yields an empty list.
         */
        private fun readCasting(source: Parcel): ArrayList<Casting> {
            val size = source.readInt()
            val list = ArrayList<Casting>(size)
            for (i in 0 until size) list.add(Casting.CREATOR.createFromParcel(source))
            return list
        }
    }
}
