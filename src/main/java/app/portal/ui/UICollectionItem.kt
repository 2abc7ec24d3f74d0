/*
 * Turns a repository collection into a parcelable portal tile with a list of ReplayItem children.
 * A hand-written Parceler writes and reads the fields in one fixed order.
 */
package app.portal.ui

import android.os.Parcel
import android.os.Parcelable
import app.image.PromoState
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import net.soldenia.core.repository.model.ContentPictures
import net.soldenia.core.repository.model.PortalCollection
import net.soldenia.core.repository.model.PortalItemType
import net.soldenia.core.repository.model.PortalPlaceholders

@Parcelize
data class UICollectionItem(
    override val itemImg: String?,
    val access: PromoState,
    val id: String,
    val channelId: String?,
    val channelName: String?,
    val title: String?,
    val logo: String?,
    val programs: List<ReplayItem>?,
) : UIItem {
    /**
     * The main image falls back to the wide placeholder. A missing collection gives an empty id, a
     * null title and null programs. Each entry becomes a ReplayItem whose logo falls back to this
     * collection's logo, and which shares this item's channel, access and placeholders.
     */
    constructor(pictures: ContentPictures, collection: PortalCollection?, channelId: String?, channelName: String?, access: PromoState, placeholders: PortalPlaceholders?) : this(
        pictures.main ?: placeholders?.wide,
        access,
        collection?.id ?: "",
        channelId,
        channelName,
        collection?.title,
        pictures.logo,
        collection?.entries?.map { item ->
            ReplayItem(
                ContentPictures(
                    item.pictures?.main,
                    item.pictures?.preview,
                    item.pictures?.logo ?: pictures.logo,
                    item.pictures?.huge,
                    item.pictures?.header,
                ),
                item.replay,
                channelId,
                channelName,
                access,
                placeholders
            )
        }
    )

    /**
     * This value is the same for every instance. It is declared outside the constructor, so equals
     * ignores it and it is not parceled.
     */
    override val itemType = PortalItemType.COLLECTION

    private companion object : Parceler<UICollectionItem> {
        /**
         * Parcel reads are positional, so this order must match create exactly. A new field goes
         * at the same spot in both methods.
         */
        override fun UICollectionItem.write(parcel: Parcel, flags: Int) {
            parcel.writeString(itemImg)
            parcel.writeParcelable(access, flags)
            parcel.writeString(id)
            parcel.writeString(channelId)
            parcel.writeString(channelName)
            parcel.writeString(title)
            parcel.writeString(logo)
            // presence flag, then size and each element's own parcel data
            if (programs == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(programs.size)
                programs.forEach { it.writeToParcel(parcel, flags) }
            }
        }

        override fun create(parcel: Parcel) = UICollectionItem(
            parcel.readString(),
            parcel.readParcelable<PromoState>(UICollectionItem::class.java.classLoader)!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) {
                null
            } else {
                // For example, two programs are written as 1, 2 and then two ReplayItem payloads.
                // An empty list is written as 1, 0 and reads back as an empty list, not null.
                List(parcel.readInt()) { ReplayItem.CREATOR.createFromParcel(parcel) }
            }
        )
    }
}
