/*
 * Lists display kinds, with Moshi mapping lowercase JSON names to the constants. A value is
 * parcelled as its constant name, so the creator can restore it with valueOf.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

enum class DisplayAs: Parcelable {
    @Json(name = "vod") VOD,
    @Json(name = "external") EXTERNAL,
    @Json(name = "diffusion") DIFFUSION,
    @Json(name = "live") LIVE,
    @Json(name = "replay") REPLAY,
    UNKNOWN;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.name)
    }

    companion object CREATOR : Parcelable.Creator<DisplayAs> {
        override fun createFromParcel(parcel: Parcel): DisplayAs {
            // valueOf throws if the string matches no constant, and !! throws on a null string.
            return DisplayAs.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DisplayAs?> {
            return arrayOfNulls(size)
        }
    }
}
