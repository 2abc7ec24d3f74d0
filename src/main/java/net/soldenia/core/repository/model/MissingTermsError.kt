/*
 * Describes terms still to be accepted plus an optional token, with defaults used when the JSON
 * keys are absent, and can be passed through a Parcel.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.io.Serializable

data class MissingTermsError(
    @Json(name = "terms") val terms: List<String> = emptyList(),
    @Json(name = "token") val token: String? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(terms)
        out.writeString(token)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MissingTermsError> =
            object : Parcelable.Creator<MissingTermsError> {
                // Reads the list and then the token, matching the write order; the !! throws if
                // the parcel holds a null list.
                override fun createFromParcel(`in`: Parcel): MissingTermsError = MissingTermsError(
                    `in`.createStringArrayList()!!,
                    `in`.readString())

                override fun newArray(size: Int): Array<MissingTermsError?> = arrayOfNulls(size)
            }
    }
}
