/*
 * Parcelable pair of colour and tone string lists.
 */
package app.profile

import android.os.Parcel
import android.os.Parcelable

data class AvatarColors(
    val colorList: List<String>,
    val toneList: List<String>,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AvatarColors> {
            override fun createFromParcel(parcel: Parcel): AvatarColors =
                AvatarColors(parcel.createStringArrayList()!!, parcel.createStringArrayList()!!)

            override fun newArray(size: Int): Array<AvatarColors?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        out.writeStringList(colorList)
        out.writeStringList(toneList)
    }
}
