/*
 * Holds one replay program shown in a portal as an immutable set of display and stats fields,
 * except for the reassignable access state. It can be built field by field or from a picture set
 * plus an optional PortalProgram. Equality, hashing and the string form all go over the
 * constructor properties in declaration order. The object crosses process or component boundaries
 * as a Parcelable: writeToParcel and CREATOR.createFromParcel must read and write the same fields
 * in the same order. Every nullable number, list, map or enum is preceded by a 0/1 presence flag.
 */
package app.portal.ui

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import app.channel2.LiveProgressRingData
import app.image.PromoState
import app.image.VideoHeight
import net.soldenia.core.model.StatDataModel
import net.soldenia.core.repository.model.Casting
import net.soldenia.core.repository.model.ContentPictures
import net.soldenia.core.repository.model.PortalItemType
import net.soldenia.core.repository.model.PortalPlaceholders
import net.soldenia.core.repository.model.PortalProgram
import net.soldenia.stats.enums.Source
import ui.item.ContentItem

/**
 * Portal item for a replay program
 */
class ReplayItem(
    override val id: String,
    override var access: PromoState,
    override val itemImg: String?,
    override val title: String,
    val channelId: String?,
    val channelName: String?,
    val contentId: String?,
    val progressRingData: LiveProgressRingData,
    // extra
    val subTitle: String?,
    val description: String?,
    val durationSeconds: Int?,
    val genre: String?,
    val year: Int?,
    val casting: List<Casting>?,
    val parentalRating: Int?,
    val firstAirDate: Long?,
    val portalId: String? = null,
    val deeplink: String? = null,
    val broadcastChannelId: String? = null,
    val mediametrieContentData: Map<String, String>? = null,
    override val variant: String? = null,
    override val source: Source? = null,
    override val column: Int? = null,
    override val rank: Int? = null,
    override val line: Int? = null
): UIItem, ContentItem, StatDataModel {
    /**
     * Maps a possibly missing PortalProgram onto the primary constructor. A null program yields
     * empty id and title, and contentId becomes "" whenever program or its contentId is null. The
     * image falls back from pictures.main to placeholders?.wide. The description falls back from
     * description to shortDescription. Rank is not passed, so it keeps its default null, and
     * variant is forced to null.
     */
    constructor(
        pictures: ContentPictures,
        program: PortalProgram?,
        channelId: String?,
        channelName: String?,
        access: PromoState,
        placeholders: PortalPlaceholders? = null,
        extra: String? = null,
        source: Source? = null,
        column: Int? = null,
        line: Int? = null
    ): this(
        id = program?.id ?: "",
        access = access,
        itemImg = pictures.main ?: placeholders?.wide,
        title = program?.title ?: "",
        channelId = channelId,
        channelName = channelName,
        contentId = program?.contentId ?: "",
        progressRingData = LiveProgressRingData(
            logoUrl = pictures.logo,
            imageSize = VideoHeight.H88
        ),
        subTitle = program?.subTitle,
        description = program?.description ?: program?.shortDescription,
        durationSeconds = program?.durationSeconds,
        genre = program?.genre,
        year = program?.year,
        casting = program?.casting,
        parentalRating = program?.parentalRating,
        firstAirDate = program?.firstAirDate,
        portalId = program?.portal?.id,
        deeplink = program?.deeplink,
        broadcastChannelId = program?.broadcastChannelId,
        mediametrieContentData = program?.mediametrieContentData,
        variant = null,
        source = source,
        column = column,
        line = line
    ) {
        // Only logs the missing program. The item is still created, with empty id, title and
        // contentId and all program fields null.
        if (program == null) {
            Log.e(ReplayItem::class.java.simpleName, "No replay in UIPortalItem")
        }
    }

    /**
     * Fixed for every instance and not a constructor property, so it takes no part in equals,
     * hashCode, toString or the parcel.
     */
    override val itemType: PortalItemType = PortalItemType.REPLAY

    /**
     * Returning 0 declares that the parcel written below carries no special objects such as file
     * descriptors.
     */
    override fun describeContents() = 0

    /**
     * Two items are equal only when every constructor property matches. Because access is a var,
     * two items can stop being equal after one of them has access reassigned.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReplayItem) return false
        if (id != other.id) return false
        if (access != other.access) return false
        if (itemImg != other.itemImg) return false
        if (title != other.title) return false
        if (channelId != other.channelId) return false
        if (channelName != other.channelName) return false
        if (contentId != other.contentId) return false
        if (progressRingData != other.progressRingData) return false
        if (subTitle != other.subTitle) return false
        if (description != other.description) return false
        if (durationSeconds != other.durationSeconds) return false
        if (genre != other.genre) return false
        if (year != other.year) return false
        if (casting != other.casting) return false
        if (parentalRating != other.parentalRating) return false
        if (firstAirDate != other.firstAirDate) return false
        if (portalId != other.portalId) return false
        if (deeplink != other.deeplink) return false
        if (broadcastChannelId != other.broadcastChannelId) return false
        if (mediametrieContentData != other.mediametrieContentData) return false
        if (variant != other.variant) return false
        if (source != other.source) return false
        if (column != other.column) return false
        if (rank != other.rank) return false
        if (line != other.line) return false
        return true
    }

    /**
     * Folds each property into a running value as 31 * result + field hash, in the same order
     * equals checks them, with Int overflow wrapping silently. Kotlin's nullable hashCode yields 0
     * for null fields. For example, if id hashes to 2 and access to 5, the first two steps give 31
     * * 2 + 5 = 67. The result changes if access is reassigned.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + access.hashCode()
        result = 31 * result + itemImg.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + channelId.hashCode()
        result = 31 * result + channelName.hashCode()
        result = 31 * result + contentId.hashCode()
        result = 31 * result + progressRingData.hashCode()
        result = 31 * result + subTitle.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + durationSeconds.hashCode()
        result = 31 * result + genre.hashCode()
        result = 31 * result + year.hashCode()
        result = 31 * result + casting.hashCode()
        result = 31 * result + parentalRating.hashCode()
        result = 31 * result + firstAirDate.hashCode()
        result = 31 * result + portalId.hashCode()
        result = 31 * result + deeplink.hashCode()
        result = 31 * result + broadcastChannelId.hashCode()
        result = 31 * result + mediametrieContentData.hashCode()
        result = 31 * result + variant.hashCode()
        result = 31 * result + source.hashCode()
        result = 31 * result + column.hashCode()
        result = 31 * result + rank.hashCode()
        result = 31 * result + line.hashCode()
        return result
    }

    /**
     * The text starts with "UIReplayItem(" rather than the class name and lists every constructor
     * property, including nulls, as name=value.
     */
    override fun toString(): String {
        return "UIReplayItem(id=$id, " +
                "access=$access, " +
                "itemImg=$itemImg, title=$title, " +
                "channelId=$channelId, " +
                "channelName=$channelName, " +
                "contentId=$contentId, " +
                "progressRingData=$progressRingData, " +
                "subTitle=$subTitle, " +
                "description=$description, " +
                "durationSeconds=$durationSeconds, " +
                "genre=$genre, " +
                "year=$year, " +
                "casting=$casting, " +
                "parentalRating=$parentalRating, " +
                "firstAirDate=$firstAirDate, " +
                "portalId=$portalId, " +
                "deeplink=$deeplink, " +
                "broadcastChannelId=$broadcastChannelId, " +
                "mediametrieContentData=$mediametrieContentData, " +
                "variant=$variant, " +
                "source=$source, " +
                "column=$column, " +
                "rank=$rank, " +
                "line=$line)"
    }

    /**
     * The write order here is the wire format. Any field added, removed or reordered must be
     * changed identically in createFromParcel, or every later read is shifted.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeParcelable(access, flags)
        out.writeString(itemImg)
        out.writeString(title)
        out.writeString(channelId)
        out.writeString(channelName)
        out.writeString(contentId)
        // Stored through Java serialization, so LiveProgressRingData must stay Serializable for
        // the cast on the read side to work.
        out.writeSerializable(progressRingData)
        out.writeString(subTitle)
        out.writeString(description)

        // Presence-flag convention used for every nullable non-string value. A null
        // durationSeconds writes just 0; a value of 5400 writes 1 then 5400. Strings skip the flag
        // because writeString and readString carry null themselves.
        if (durationSeconds == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(durationSeconds)
        }
        out.writeString(genre)
        if (year == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(year)
        }
        // Writes the flag, then the element count, then each Casting as a Parcelable. An empty
        // list writes 1 and 0 and reads back as an empty list, distinct from null.
        if (casting == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(casting.size)
            casting.forEach { item ->
                out.writeParcelable(item, flags)
            }
        }
        if (parentalRating == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(parentalRating)
        }
        // Written as a long to match the Long field; the reader must use readLong here, not
        // readInt.
        if (firstAirDate == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(firstAirDate)
        }
        out.writeString(portalId)
        out.writeString(deeplink)
        out.writeString(broadcastChannelId)

        // Writes the flag, then the entry count, then alternating key and value strings in the
        // map's iteration order.
        if (mediametrieContentData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(mediametrieContentData.size)
            mediametrieContentData.forEach { (key, value) ->
                out.writeString(key)
                out.writeString(value)
            }
        }
        out.writeString(variant)
        // Stores the enum by its constant name, so reading depends on Source still having a
        // constant with that exact name.
        if (source == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(source.name)
        }

        // Column, rank and line all follow the same flag-then-int pattern and end the record.
        if (column == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(column)
        }
        if (rank == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(rank)
        }
        if (line == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(line)
        }
    }

    companion object {
        /**
         * Marked unused because the Parcelable machinery looks the creator up by name rather than
         * through a visible call.
         */
        @Suppress("unused")
        @JvmField
        val CREATOR = object: Parcelable.Creator<ReplayItem> {
            // Reads fields strictly in the order writeToParcel wrote them. The id, access and
            // title values are asserted non-null, so a parcel holding null there throws
            // NullPointerException.
            override fun createFromParcel(parcel: Parcel): ReplayItem {
                val id = parcel.readString()
                // Resolves the PromoState class through ReplayItem's class loader.
                val access = parcel.readParcelable<PromoState>(ReplayItem::class.java.classLoader)
                val itemImg = parcel.readString()
                val title = parcel.readString()
                val channelId = parcel.readString()
                val channelName = parcel.readString()
                val contentId = parcel.readString()
                // Throws ClassCastException if the serialized object is not a
                // LiveProgressRingData.
                val progressRingData = parcel.readSerializable() as LiveProgressRingData
                val subTitle = parcel.readString()
                val description = parcel.readString()
                // The flag int must be consumed first; the value int is read only when the flag is
                // non-zero.
                val durationSeconds = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
                val genre = parcel.readString()
                val year = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
                val casting = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    // Collected as nullable because readParcelable may return null.
                    val result = ArrayList<Casting?>(size)
                    repeat(size) {
                        result.add(parcel.readParcelable(ReplayItem::class.java.classLoader))
                    }
                    // The unchecked cast does not check elements, so a null Casting read from the
                    // parcel would stay in the list.
                    @Suppress("UNCHECKED_CAST")
                    result as List<Casting>
                }
                val parentalRating = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
                val firstAirDate = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                }
                val portalId = parcel.readString()
                val deeplink = parcel.readString()
                val broadcastChannelId = parcel.readString()
                val mediametrieContentData = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    // mutableMapOf keeps insertion order, so entries come back in the order they
                    // were written. A null key or value fails the assertion.
                    val result = mutableMapOf<String, String>()
                    repeat(size) {
                        result[parcel.readString()!!] = parcel.readString()!!
                    }
                    result
                }
                val variant = parcel.readString()
                val source = if (parcel.readInt() == 0) {
                    null
                } else {
                    // valueOf throws IllegalArgumentException if the stored name matches no Source
                    // constant.
                    Source.valueOf(parcel.readString()!!)
                }
                val column = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
                val rank = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
                val line = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
                // Rebuilds through the primary constructor, so itemType is set to REPLAY again
                // rather than read from the parcel.
                return ReplayItem(
                    id = id!!,
                    access = access!!,
                    itemImg = itemImg,
                    title = title!!,
                    channelId = channelId,
                    channelName = channelName,
                    contentId = contentId,
                    progressRingData = progressRingData,
                    subTitle = subTitle,
                    description = description,
                    durationSeconds = durationSeconds,
                    genre = genre,
                    year = year,
                    casting = casting,
                    parentalRating = parentalRating,
                    firstAirDate = firstAirDate,
                    portalId = portalId,
                    deeplink = deeplink,
                    broadcastChannelId = broadcastChannelId,
                    mediametrieContentData = mediametrieContentData,
                    variant = variant,
                    source = source,
                    column = column,
                    rank = rank,
                    line = line
                )
            }

            // Returns an array of the requested size filled with nulls, for the framework to
            // populate.
            override fun newArray(size: Int): Array<ReplayItem?> = arrayOfNulls(size)
        }
    }
}
