/*
 * Parcelable age range carrying its key, label and picture, plus the avatar shapes offered for it.
 */
package app.profile

import android.os.Parcel
import android.os.Parcelable

data class AgeRangeItem(
    val ageRangeKey: String,
    val ageRangeValue: String,
    val ageRangePicture: String,
    val avatarShapes: List<AvatarShapeItem>,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AgeRangeItem> {
            override fun createFromParcel(parcel: Parcel): AgeRangeItem {
                // Reads must follow writeToParcel's order: three strings, the shape count, then
                // that many shapes. Two shapes, for example, are an int 2 followed by six strings.
                // A null string fails at the non-null assertions.
                val ageRangeKey = parcel.readString()
                val ageRangeValue = parcel.readString()
                val ageRangePicture = parcel.readString()
                val count = parcel.readInt()
                val avatarShapes = ArrayList<AvatarShapeItem>(count)
                for (index in 0 until count) {
                    avatarShapes.add(AvatarShapeItem.CREATOR.createFromParcel(parcel))
                }
                return AgeRangeItem(ageRangeKey!!, ageRangeValue!!, ageRangePicture!!, avatarShapes)
            }

            override fun newArray(size: Int): Array<AgeRangeItem?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        out.writeString(ageRangeKey)
        out.writeString(ageRangeValue)
        out.writeString(ageRangePicture)
        // The count is written first so createFromParcel knows how many shapes to read back.
        out.writeInt(avatarShapes.size)
        for (shape in avatarShapes) {
            shape.writeToParcel(out, flags)
        }
    }
}
