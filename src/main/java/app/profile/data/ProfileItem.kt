/*
 * Holds a profile's fields for list rows. It can be built from a repository Profile and is
 * Parcelable, so it can be put in a Bundle or Intent. writeToParcel and CREATOR handle the same
 * eight nullable strings, in the same order.
 */
package app.profile.data

import android.os.Parcel
import android.os.Parcelable
import net.soldenia.core.repository.model.Profile

data class ProfileItem(
    val profileId: String? = null,
    val name: String? = null,
    val image: String? = null,
    val color: String? = null,
    val tone: String? = null,
    val shape: String? = null,
    val ageRange: String? = null,
    val gender: String? = null,
) : ProfileListItem, Parcelable {
    /**
     * A null profile gives an item with every field null.
     */
    constructor(profile: Profile?) : this(
        profile?.id,
        profile?.username,
        profile?.url,
        profile?.avatarColor,
        profile?.avatarTone,
        profile?.avatarShape,
        profile?.ageRange,
        profile?.gender,
    )

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in createFromParcel. Reordering either side
     * silently swaps field values, because every field is a String.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(profileId)
            writeString(name)
            writeString(image)
            writeString(color)
            writeString(tone)
            writeString(shape)
            writeString(ageRange)
            writeString(gender)
        }
    }

    companion object CREATOR : Parcelable.Creator<ProfileItem> {
        override fun createFromParcel(parcel: Parcel): ProfileItem = ProfileItem(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )

        override fun newArray(size: Int): Array<ProfileItem?> = arrayOfNulls(size)
    }
}
