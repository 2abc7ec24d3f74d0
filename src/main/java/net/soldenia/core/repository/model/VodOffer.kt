/*
 * Holds one offer's terms: type, format, provider, price, duration, and optional promo data. @Json
 * maps its snake_case JSON keys to these fields. The offer copies itself across a Parcel field by
 * field, so writeToParcel and createFromParcel must list the fields in the same order.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class VodOffer(
    val id: String,
    val name: String,
    val type: VodOfferType,
    val format: VodFormat,
    val versions: List<String>,
    val subtitles: List<String>,
    @Json(name = "provider_id")
    val providerId: String,
    @Json(name = "tvod_duration")
    val tvodDuration: Int,
    val price: Int,
    @Json(name = "is_promo")
    val isPromo: Boolean?,
    @Json(name = "original_price")
    val originalPrice: Int?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        // Each enum writes its own constant name into the same Parcel, taking one string slot.
        type.writeToParcel(out, flags)
        format.writeToParcel(out, flags)
        out.writeStringList(versions)
        out.writeStringList(subtitles)
        out.writeString(providerId)
        out.writeInt(tvodDuration)
        out.writeInt(price)
        // A nullable Boolean takes a presence int and then a 1 or 0. For example, isPromo = false
        // writes 1, 0, and null writes only 0.
        if (isPromo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isPromo) 1 else 0)
        }
        // originalPrice uses the same presence scheme: 500 writes 1, 500, and null writes 0.
        if (originalPrice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(originalPrice)
        }
    }

    companion object CREATOR : Parcelable.Creator<VodOffer> {
        override fun createFromParcel(parcel: Parcel): VodOffer {
            // readString and createStringArrayList return nullable values, so !! asserts the
            // non-null fields. The arguments run left to right, which matches the write order.
            return VodOffer(
                parcel.readString()!!,
                parcel.readString()!!,
                VodOfferType.CREATOR.createFromParcel(parcel),
                VodFormat.CREATOR.createFromParcel(parcel),
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<VodOffer?> {
            return arrayOfNulls(size)
        }
    }
}
