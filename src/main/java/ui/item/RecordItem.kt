/*
 * Holds one recording for display and carries it between Android components as a Parcelable. The
 * secondary constructor merges a Record with optional ChannelData, preferring the record's live
 * program values and falling back to the channel data. writeToParcel and CREATOR must keep the
 * same field order, since the parcel stores no field names. Nullable ints and the casting list are
 * written behind a 0 or 1 presence flag.
 */
package ui.item

import android.os.Parcel
import android.os.Parcelable
import app.channel2.LiveProgressRingData
import app.image.VideoHeight
import app.kotlin.internal.CommonUtils
import net.soldenia.core.model.ChannelData
import net.soldenia.core.repository.model.Casting
import net.soldenia.core.repository.model.ProgramType
import net.soldenia.core.repository.model.Record
import java.util.Date

/**
 * RecordItem model item
 */
data class RecordItem(
    val recordId: String,
    val contentId: String,
    val itemImg: String?,
    val title: String,
    val channelId: String?,
    val channelName: String?,
    val progressRingData: LiveProgressRingData,
    val type: ProgramType,
    val isPlayable: Boolean,
    val diffuseAtDate: String,
    val diffuseAtHour: String,
    val subTitle: String?,
    val description: String?,
    val durationSeconds: Int,
    val genre: String?,
    val year: Int?,
    val casting: List<Casting>?,
    val parentalRating: Int?,
    val marginBeforeSeconds: Int,
    val marginAfterSeconds: Int
) : Parcelable, ItemModel {

    /**
     * Both recordId and contentId come from record.record.id. isPlayable compares seconds with the
     * current time divided by 1000, so a start of 1000 with a duration of 600 becomes playable
     * after epoch second 1600. durationSeconds adds both margins to the duration, e.g. 60 + 120 +
     * 3600 gives 3780.
     */
    constructor(record: Record, data: ChannelData?) : this(
        record.record.id,
        record.record.id,
        record.pictures?.main ?: data?.placeholder?.main,
        record.live?.title ?: data?.name
          ?: "",
        record.live?.channelId  ?: data?.id,
        data?.name,
        LiveProgressRingData(
            CommonUtils.toDate(record.live?.start),
            // The end date is only kept while the program is not over
            CommonUtils.toDate(record.live?.end?.takeIf { it * 1000 > Date().time }),
            data?.iconLight, VideoHeight.H88,
            data?.color
        ),
        record.live?.type ?: ProgramType.UNKNOWN,
        record.record.startTime + record.record.duration < Date().time / 1000,
        CommonUtils.formatDate(record.record.startTime),
        CommonUtils.formatTime(record.record.startTime),
        record.live?.subTitle,
        record.live?.description ?: record.live?.shortDescription,
        record.record.marginBefore + record.record.marginAfter + record.record.duration,
        record.live?.genre, record.live?.year, record.live?.casting, record.live?.parentalRating,
        record.record.marginBefore,
        record.record.marginAfter)

    companion object {
        // JvmField exposes CREATOR as a plain static field, which is where the Android Parcelable
        // mechanism looks for it.
        @JvmField
        val CREATOR = object : Parcelable.Creator<RecordItem> {
            // Reads the values back in exactly the order writeToParcel wrote them; each flag int
            // is read before the value it guards, so a year of 0 is still told apart from null.
            override fun createFromParcel(parcel: Parcel): RecordItem {
                return RecordItem(
                    parcel.readString()!!, parcel.readString()!!, parcel.readString(),
                    parcel.readString()!!, parcel.readString(), parcel.readString(),
                    parcel.readSerializable() as LiveProgressRingData, parcel.readParcelable<ProgramType>(
                    RecordItem::class.java.classLoader
                )!!,
                    parcel.readInt() != 0, parcel.readString()!!, parcel.readString()!!,
                    parcel.readString(), parcel.readString(), parcel.readInt(),
                    parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else {
                        // The element count follows the presence flag, matching the list size
                        // written before the entries.
                        val castingSize = parcel.readInt()
                        @Suppress("UNCHECKED_CAST")
                        ArrayList<Casting?>(castingSize).apply {
                            repeat(castingSize) {
                                add(
                                    parcel.readParcelable(RecordItem::class.java.classLoader)
                                )
                            }
                        } as List<Casting>
                    },
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readInt(), parcel.readInt()
                )
            }

            // Returns an array of nulls of the requested size for the parcel framework to fill.
            override fun newArray(size: Int): Array<RecordItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0
    /**
     * Adding, removing or reordering a write here shifts every later read in createFromParcel, so
     * both sides must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(recordId)
        out.writeString(contentId)
        out.writeString(itemImg)
        out.writeString(title)
        out.writeString(channelId)
        out.writeString(channelName)
        // The progress ring data is written as a Serializable and cast back on reading.
        out.writeSerializable(progressRingData)
        out.writeParcelable(type, flags)
        out.writeInt(if (isPlayable) 1 else 0)
        out.writeString(diffuseAtDate)
        out.writeString(diffuseAtHour)
        out.writeString(subTitle)
        out.writeString(description)
        out.writeInt(durationSeconds)
        out.writeString(genre)
        if (year == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(year)
        }
        if (casting == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            val list = casting!!
            out.writeInt(list.size)
            list.forEach {
                out.writeParcelable(it, flags)
            }
        }
        if (parentalRating == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(parentalRating!!)
        }
        out.writeInt(marginBeforeSeconds)
        out.writeInt(marginAfterSeconds)
    }
}
