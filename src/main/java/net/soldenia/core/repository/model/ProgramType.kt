package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import fa.p

enum class ProgramType: Parcelable {
    @p(name = "emission") EMISSION,
    @p(name = "movie") MOVIE,
    @p(name = "series") SERIES,
    @p(name = "unknown") UNKNOWN,
    ALL;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ProgramType> = object: Parcelable.Creator<ProgramType> {
            override fun createFromParcel(source: Parcel): ProgramType = ProgramType.valueOf(source.readString()!!)
            override fun newArray(size: Int): Array<ProgramType?> = arrayOfNulls(size)
        }
    }
}
