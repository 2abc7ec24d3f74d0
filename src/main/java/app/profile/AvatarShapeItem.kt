/*
 * Parcelable avatar shape with a key, gender and picture, written and read as three strings in
 * declaration order.
 */
package app.profile

import android.os.Parcel
import android.os.Parcelable

data class AvatarShapeItem(
    val avatarKey: String,
    val avatarGender: String,
    val avatarPicture: String,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AvatarShapeItem> {
            override fun createFromParcel(parcel: Parcel): AvatarShapeItem =
                AvatarShapeItem(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<AvatarShapeItem?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        out.writeString(avatarKey)
        out.writeString(avatarGender)
        out.writeString(avatarPicture)
    }
}
