/*
 * Carries one home-screen entry, a Format tag plus nullable payloads and a position, and moves it
 * across Android Parcels by hand. writeToParcel writes the type's enum name first. Then, for each
 * nullable field, it writes a 0/1 presence int followed by that field's own parcel data.
 * createFromParcel reads back in exactly that sequence, so both methods must change together; any
 * reordering shifts every later read.
 */
package net.soldenia.core.repository.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class UserHomeItem(
    val type: Format,
    val pictures: ContentPictures?,
    val record: RecordInfo?,
    val replay: PortalProgram?,
    val live: Program?,
    val vod: Vod?,
    val external: External?,
    @Json(name = "promo_banner")
    val promoBanner: PromoBanner?,
    val position: Int?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<UserHomeItem> {
        override fun createFromParcel(parcel: Parcel): UserHomeItem {
            // Each argument consumes the stream in field order. valueOf throws
            // IllegalArgumentException on a name no Format constant has, and the !! throws if the
            // string read is null.
            return UserHomeItem(
                Format.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else ContentPictures.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else RecordInfo.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else PortalProgram.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Program.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Vod.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<External>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<PromoBanner>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<UserHomeItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(type.name)

        // Writes a presence flag (0 or 1), then the value itself when present
        fun <T : Any?> doOtherwise(obj: T?, block: T.() -> Unit) {
            if (obj == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                obj.block()
            }
        }
        doOtherwise(pictures) { writeToParcel(parcel, flags) }
        doOtherwise(record) { writeToParcel(parcel, flags) }
        doOtherwise(replay) { writeToParcel(parcel, flags) }
        doOtherwise(live) { writeToParcel(parcel, flags) }
        doOtherwise(vod) { writeToParcel(parcel, flags) }
        doOtherwise(external) { writeToParcel(parcel, flags) }
        doOtherwise(promoBanner) { writeToParcel(parcel, flags) }
        // For position 3 this writes 1 then 3; for null it writes only 0, which the reader turns
        // back into null.
        doOtherwise(position) { parcel.writeInt(this) }
    }

    override fun describeContents(): Int = 0
}
