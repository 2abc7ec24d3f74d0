/*
 * Bundles a recording's RecordInfo with an optional Program and ContentPictures, and moves it
 * across an Android Parcel. writeToParcel and createFromParcel must match exactly: each optional
 * field is an int flag followed by its body, then the record comes last.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable

data class Record(
    val live: Program?,
    val pictures: ContentPictures?,
    val record: RecordInfo
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable field is preceded by a presence flag (1 = present, 0 = null)
        live?.let {
            parcel.writeInt(1)
            live.writeToParcel(parcel, flags)
        } ?: run { parcel.writeInt(0) }

        pictures?.let {
            parcel.writeInt(1)
            pictures.writeToParcel(parcel, flags)
        } ?: run { parcel.writeInt(0) }
        // The record is never null, so it has no flag and is always the final block.
        record.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<Record> {
        override fun createFromParcel(parcel: Parcel): Record {
            // Kotlin evaluates these arguments in order, so each flag is read right before the
            // body it guards; reordering them would misread the parcel.
            return Record(
                if (parcel.readInt() == 0) null else Program.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ContentPictures.CREATOR.createFromParcel(parcel),
                RecordInfo.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Record?> {
            return arrayOfNulls(size)
        }
    }
}
