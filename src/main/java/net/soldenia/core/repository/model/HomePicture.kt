/*
 * Carries a required background picture and an optional logo, and writes both into an Android
 * Parcel as two strings in a fixed order.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class HomePicture(val background: String, val logo: String?) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(background)
        out.writeString(logo)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomePicture> =
            object : Parcelable.Creator<HomePicture> {
                // Reads the strings back in the order writeToParcel wrote them; a null background
                // string throws at the !! assertion.
                override fun createFromParcel(`in`: Parcel): HomePicture = HomePicture(
                    `in`.readString()!!,
                    `in`.readString())

                override fun newArray(size: Int): Array<HomePicture?> = arrayOfNulls(size)
            }
    }
}
