/*
 * Lists the program kinds. Moshi maps them from the lowercase JSON names given in the @Json
 * annotations. In a Parcel, each constant travels as its name string.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

enum class ProgramType: Parcelable {
    @Json(name = "emission") EMISSION,
    @Json(name = "movie") MOVIE,
    @Json(name = "series") SERIES,
    @Json(name = "unknown") UNKNOWN,
    ALL;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ProgramType> = object: Parcelable.Creator<ProgramType> {
            // valueOf throws if the string matches no constant. A null string fails on `!!`.
            override fun createFromParcel(source: Parcel): ProgramType = ProgramType.valueOf(source.readString()!!)
            override fun newArray(size: Int): Array<ProgramType?> = arrayOfNulls(size)
        }
    }
}
