/*
 * Holds one broadcast program's details (ids, title, air times, images, cast and type) and lets
 * Android pass it between components as a Parcelable. The secondary constructor builds it from a
 * repository Program and LiveItem. It fills missing text and lists with empty values and a missing
 * type with UNKNOWN. writeToParcel and CREATOR.createFromParcel must handle the same fields in the
 * same order, because a parcel is read back strictly in sequence. The alreadyStarted property
 * compares the current clock with start.
 */
package net.soldenia.core.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import net.soldenia.core.repository.model.Casting
import net.soldenia.core.repository.model.LiveItem
import net.soldenia.core.repository.model.Program
import net.soldenia.core.repository.model.ProgramType
import net.soldenia.core.services.ChannelEpgService

data class ProgramData(
    val diffusionId: String,
    val contentId: String,
    var title: String,
    val channelId: String?,
    val start: Long?,
    val end: Long?,
    val subtitle: String? = null,
    val year: Int? = null,
    val parentalRating: Int? = null,
    val shortDescription: String? = null,
    val durationSeconds: Int? = null,
    val genre: String? = null,
    val itemImg: String? = null,
    val previewImg: String? = null,
    val description: String? = null,
    val casting: List<Casting> = emptyList(),
    val type: ProgramType = ProgramType.UNKNOWN,
    val hugeImg: String? = null,
) : Parcelable {

    // Missing item pictures fall back to the channel's placeholder pictures
    constructor(channelId: String, item: LiveItem, program: Program) : this(
        title = program.title ?: "",
        start = program.start,
        end = program.end,
        diffusionId = program.id,
        contentId = program.contentId ?: "",
        year = program.year,
        subtitle = program.subTitle,
        itemImg = item.pictures?.main
            ?: ChannelEpgService.getLocalChannel(channelId)?.placeholder?.main,
        previewImg = item.pictures?.preview
            ?: ChannelEpgService.getLocalChannel(channelId)?.placeholder?.main,
        channelId = channelId,
        description = program.description,
        parentalRating = program.parentalRating,
        shortDescription = program.shortDescription,
        durationSeconds = program.durationSeconds,
        genre = program.genre,
        casting = program.casting ?: emptyList(),
        type = program.type ?: ProgramType.UNKNOWN,
        hugeImg = item.pictures?.huge
            ?: ChannelEpgService.getLocalChannel(channelId)?.placeholder?.huge,
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProgramData> = object : Parcelable.Creator<ProgramData> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // The three readString()!! calls throw if the parcel holds null there;
                // writeToParcel only writes these from non-null properties, so a parcel it
                // produced always has strings at these positions.
                ProgramData(
                    diffusionId = readString()!!,
                    contentId = readString()!!,
                    title = readString()!!,
                    channelId = readString(),
                    start = if (readInt() == 0) null else readLong(), // nullable
                    end = if (readInt() == 0) null else readLong(), // nullable
                    subtitle = readString(),
                    year = if (readInt() == 0) null else readInt(), // nullable
                    parentalRating = if (readInt() == 0) null else readInt(), // nullable
                    shortDescription = readString(),
                    durationSeconds = if (readInt() == 0) null else readInt(), // nullable
                    genre = readString(),
                    itemImg = readString(),
                    previewImg = readString(),
                    description = readString(),
                    casting = mutableListOf<Casting>().apply {
                        // This count comes from casting.size in writeToParcel. Each Casting is
                        // then read in turn from the same parcel, so Casting's own write and read
                        // must consume matching data or every later field is misread.
                        val size = readInt()
                        for (index in 0 until size) {
                            add(Casting.CREATOR.createFromParcel(this@with))
                        }
                    },
                    type = ProgramType.CREATOR.createFromParcel(this),
                    hugeImg = readString(),
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<ProgramData>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(diffusionId)
        out.writeString(contentId)
        out.writeString(title)
        out.writeString(channelId)
        // Nullable numbers are written as a presence flag followed by the value. A start of
        // 1700000000 writes int 1 and then the long. A null start writes only int 0, and
        // createFromParcel then skips readLong.
        if (start == null) out.writeInt(0) else out.writeInt(1).also { out.writeLong(start) }
        if (end == null) out.writeInt(0) else out.writeInt(1).also { out.writeLong(end) }
        out.writeString(subtitle)
        if (year == null) out.writeInt(0) else out.writeInt(1).also { out.writeInt(year) }
        if (parentalRating == null) out.writeInt(0) else out.writeInt(1)
            .also { out.writeInt(parentalRating) }
        out.writeString(shortDescription)
        if (durationSeconds == null) out.writeInt(0) else out.writeInt(1)
            .also { out.writeInt(durationSeconds) }
        out.writeString(genre)
        out.writeString(itemImg)
        out.writeString(previewImg)
        out.writeString(description)
        out.writeInt(casting.size)
        casting.forEach {
            it.writeToParcel(out, flags)
        }
        // The type is written with its own writeToParcel and read back through ProgramType.CREATOR
        // at the same position, just before hugeImg.
        type.writeToParcel(out, flags)
        // hugeImg is the last field written, matching the last read in createFromParcel; a new
        // field needs the same position in both methods.
        out.writeString(hugeImg)
    }

    /**
     * Date().time is in milliseconds and is divided by 1000, so start is compared as epoch
     * seconds. With a clock of 1700000100000 ms and a start of 1700000000, 1700000100 > 1700000000
     * gives true. A null start counts as 0, so the result is true whenever the clock is past the
     * epoch.
     */
    val alreadyStarted: Boolean
        get() = Date().time / 1000 > (start ?: 0L)
}
