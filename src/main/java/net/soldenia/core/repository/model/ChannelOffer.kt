/*
 * Holds one subscribable TV offer, either a channel or a pack, with its price, optional promotion,
 * subscription method, description, subscription message and engagement length. Moshi maps the
 * snake_case JSON keys onto the properties through @Json, and the secondary constructor builds an
 * offer by copying each field of a TvSubscription. Parcelable is written by hand, so writeToParcel
 * and CREATOR.createFromParcel must handle the same fields in the same order, and any new property
 * needs matching changes in both.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ChannelOffer(val id: String,
                        val name: String,
                        val type: ChannelOfferType,
                        val price: Long,
                        @Json(name = "promo_price") val promoPrice: Long?,
                        @Json(name = "promo_msg") val promoMessage: String?,
                        @Json(name = "abo_methode") val subscribeMethod: Int?,
                        @Json(name = "desc") val description: String?,
                        @Json(name = "abo_msg") val subscribeDescription: String?,
                        @Json(name = "engagement") val engagementMonths: Int?
                        ) : Parcelable {
    constructor(tvSubscription: TvSubscription) : this(id = tvSubscription.id,
            name = tvSubscription.name, type = tvSubscription.type, price = tvSubscription.price,
            promoPrice = tvSubscription.promoPrice, promoMessage = tvSubscription.promoMessage,
            subscribeMethod = tvSubscription.subscribeMethod, description = tvSubscription.description,
            subscribeDescription = tvSubscription.subscribeDescription, engagementMonths = tvSubscription.engagementMonths)

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        // The enum is stored by its constant name and rebuilt with valueOf, which throws if the
        // written name no longer matches a constant.
        out.writeString(type.name)
        out.writeLong(price)
        // Nullable primitives get a presence flag: 0 for null, or 1 followed by the value. For
        // example, promoPrice = 499 writes 1 then 499, and null writes only 0.
        if (promoPrice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(promoPrice)
        }
        // writeString accepts null itself, so nullable strings need no flag.
        out.writeString(promoMessage)
        if (subscribeMethod == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(subscribeMethod)
        }
        out.writeString(description)
        out.writeString(subscribeDescription)
        if (engagementMonths == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(engagementMonths)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChannelOffer> {
            // Reads the fields in exactly the order writeToParcel wrote them. The !! on id, name
            // and type holds because those properties are non-null when written.
            override fun createFromParcel(`in`: Parcel) = ChannelOffer(
                    `in`.readString()!!,
                    `in`.readString()!!,
                    ChannelOfferType.valueOf(`in`.readString()!!),
                    `in`.readLong(),
                    if (`in`.readInt() == 0) {
                        null
                    } else {
                        `in`.readLong()
                    },
                    `in`.readString(),
                    if (`in`.readInt() == 0) {
                        null
                    } else {
                        `in`.readInt()
                    },
                    `in`.readString(),
                    `in`.readString(),
                    if (`in`.readInt() == 0) {
                        null
                    } else {
                        `in`.readInt()
                    }
            )

            override fun newArray(size: Int): Array<ChannelOffer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
