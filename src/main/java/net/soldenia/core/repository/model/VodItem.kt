/*
 * Holds a VodItemType tag plus five optional payloads, and writes itself to a Parcel by hand.
 * writeToParcel writes the type name first, then each payload after a presence int.
 * createFromParcel reads the same sequence back. Both methods must keep the field order type,
 * pictures, vod, group, portal, grid, because a Parcel stores values by position and not by name.
 */
package net.soldenia.core.repository.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class VodItem(
    val type: VodItemType,
    val pictures: ContentPictures?,
    val vod: Vod?,
    val group: Group?,
    val portal: Portal?,
    val grid: Grid?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The type is stored by name rather than by ordinal, and createFromParcel turns it back
        // with valueOf.
        out.writeString(type.name)
        // Each nullable field is preceded by a presence flag (0 = null, 1 = present)
        if (pictures == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            pictures.writeToParcel(out, flags)
        }
        if (vod == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            vod.writeToParcel(out, flags)
        }
        if (group == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            group.writeToParcel(out, flags)
        }
        if (portal == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            portal.writeToParcel(out, flags)
        }
        if (grid == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            grid.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<VodItem> {
        override fun createFromParcel(parcel: Parcel): VodItem {
            // Kotlin evaluates these arguments left to right, so they read in the same order that
            // writeToParcel wrote. For example, an item with only vod set reads 0, then 1 followed
            // by Vod's data, then 0, 0, 0.
            return VodItem(
                VodItemType.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else ContentPictures.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Vod.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<Group>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<Portal>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<Grid>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<VodItem?> {
            return arrayOfNulls(size)
        }
    }
}
