/*
 * Holds one replay program as playback data, built from a replay list item, from a portal program,
 * or back from a Parcel. The two mapping constructors fill the shared playback fields and leave
 * the player type at its REPLAY default. The Parcel constructor and writeToParcel form one wire
 * format, so both must keep exactly the same field order. Nullable numbers and collections travel
 * as a presence flag followed by the value, so each read takes the flag before the data.
 */
package app.player.model

import android.os.Parcel
import android.os.Parcelable
import app.channel2.LiveProgressRingData
import app.image.VideoHeight
import app.portal.ui.ReplayItem
import net.soldenia.androidmobilf.R
import net.soldenia.core.model.PlaybackPlayerType
import net.soldenia.core.repository.model.Casting
import net.soldenia.core.repository.model.PortalProgram

/**
 * Overridden properties are also passed up to PlaybackData, so the superclass holds the same
 * values this class exposes; the ids and mediametrieData live only here.
 */
class ReplayProgram(
    val id: String,
    val contentId: String?,
    val channelId: String,
    val portalId: String?,
    val broadcastChannelId: String?,
    val mediametrieData: Map<String, String>?,
    override val title: String,
    val caption: String? = null,
    override val subtitle: String? = null,
    override val description: String? = null,
    override val duration: Int? = null,
    override val imageUrl: String? = null,
    override val position: Int? = null,
    override val castings: List<Casting>? = null,
    override val channelNumber: Int? = null,
    override val liveProgressRing: LiveProgressRingData? = null,
    override val subtitleTracks: List<Int>? = null,
    override val playerType: PlaybackPlayerType = PlaybackPlayerType.REPLAY,
) : PlaybackData(playerType, title, caption, subtitle, description, duration, imageUrl, position, castings, channelNumber, liveProgressRing, subtitleTracks) {
    /**
     * Maps a replay list item: a missing channelId becomes an empty string, contentId stays
     * nullable, caption stays null and subtitleTracks holds the single resource id
     * R.string.replay.
     */
    constructor(item: ReplayItem) : this(
        id = item.id,
        contentId = item.contentId,
        channelId = item.channelId ?: "",
        portalId = item.portalId,
        broadcastChannelId = item.broadcastChannelId,
        mediametrieData = item.mediametrieContentData,
        title = item.title,
        imageUrl = item.itemImg,
        subtitle = item.subTitle,
        description = item.description,
        duration = item.durationSeconds,
        position = item.year,
        castings = item.casting,
        channelNumber = item.parentalRating,
        liveProgressRing = item.progressRingData,
        subtitleTracks = listOf(R.string.replay),
    )

    /**
     * Maps a portal program, turning an absent contentId, channelId or subtitle into an empty
     * string; description falls back to shortDescription and then to an empty string, so a null
     * description with shortDescription "Short" gives "Short". The progress ring uses the portal's
     * light logo at height H200.
     */
    constructor(program: PortalProgram) : this(
        id = program.id,
        contentId = program.contentId ?: "",
        channelId = program.portal?.channelId ?: "",
        portalId = program.portal?.id,
        broadcastChannelId = program.broadcastChannelId,
        mediametrieData = program.mediametrieContentData,
        title = program.title,
        subtitle = program.subTitle ?: "",
        description = program.description ?: program.shortDescription ?: "",
        duration = program.durationSeconds,
        position = program.year,
        imageUrl = program.pictures?.replay,
        castings = program.casting,
        channelNumber = program.parentalRating,
        liveProgressRing = LiveProgressRingData(
            logoUrl = program.portal?.pictures?.logoLight,
            imageSize = VideoHeight.H200,
        ),
        subtitleTracks = listOf(R.string.replay),
    )

    companion object {
        // @JvmField exposes CREATOR as a static field, which is where Android's Parcelable
        // machinery looks it up.
        @JvmField val CREATOR = object : Parcelable.Creator<ReplayProgram> {
            override fun createFromParcel(parcel: Parcel) = ReplayProgram(parcel)
            override fun newArray(size: Int) = arrayOfNulls<ReplayProgram>(size)
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; for each flagged field a 0
     * means null and any other value means the data follows. The !! reads throw if id, channelId,
     * title, a map entry or a casting comes back null, and valueOf throws when the stored player
     * type name matches no enum constant.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        contentId = parcel.readString(),
        channelId = parcel.readString()!!,
        portalId = parcel.readString(),
        broadcastChannelId = parcel.readString(),
        mediametrieData = if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
            LinkedHashMap<String, String>(count).apply {
                repeat(count) {
                    val key = parcel.readString()!!
                    val value = parcel.readString()!!
                    this[key] = value
                }
            }
        },
        title = parcel.readString()!!,
        caption = parcel.readString(),
        subtitle = parcel.readString(),
        description = parcel.readString(),
        duration = if (parcel.readInt() == 0) null else parcel.readInt(),
        imageUrl = parcel.readString(),
        position = if (parcel.readInt() == 0) null else parcel.readInt(),
        castings = if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
            ArrayList<Casting>(count).apply {
                repeat(count) {
                    // The class loader of this class is handed over so readParcelable can resolve
                    // the Casting class.
                    this += parcel.readParcelable<Casting>(ReplayProgram::class.java.classLoader)!!
                }
            }
        },
        channelNumber = if (parcel.readInt() == 0) null else parcel.readInt(),
        liveProgressRing = parcel.readSerializable() as LiveProgressRingData?,
        subtitleTracks = if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
            ArrayList<Int>(count).apply {
                repeat(count) {
                    this += parcel.readInt()
                }
            }
        },
        playerType = PlaybackPlayerType.valueOf(parcel.readString()!!),
    )

    /**
     * Writes each nullable number or collection as 0 for null, or 1 followed by its data; for
     * example duration 90 becomes 1, 90, and a one-entry map "k" to "v" becomes 1, 1, "k", "v".
     * Any added or reordered field needs the same change in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(contentId)
        parcel.writeString(channelId)
        parcel.writeString(portalId)
        parcel.writeString(broadcastChannelId)
        if (mediametrieData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(mediametrieData.size)
            for ((key, value) in mediametrieData) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }
        parcel.writeString(title)
        parcel.writeString(caption)
        parcel.writeString(subtitle)
        parcel.writeString(description)
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(duration)
        }
        parcel.writeString(imageUrl)
        if (position == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(position)
        }
        if (castings == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(castings.size)
            for (casting in castings) {
                parcel.writeParcelable(casting, flags)
            }
        }
        if (channelNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(channelNumber)
        }
        // The progress ring goes through Java serialization rather than Parcelable, and the reader
        // casts it back, so a null ring comes back as null.
        parcel.writeSerializable(liveProgressRing)
        if (subtitleTracks == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(subtitleTracks.size)
            for (track in subtitleTracks) {
                parcel.writeInt(track)
            }
        }
        // Stored by enum name and restored with valueOf, so the name must still match a constant
        // when read.
        parcel.writeString(playerType.name)
    }
}
