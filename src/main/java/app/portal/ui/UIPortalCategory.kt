/*
 * Converts a repository category into a named list of UI tiles. The tile class is chosen per entry
 * type, and types it cannot show are dropped.
 */
package app.portal.ui

import android.util.Log
import app.image.PromoState
import net.soldenia.core.repository.model.ContentPictures
import net.soldenia.core.repository.model.PortalCategory
import net.soldenia.core.repository.model.PortalItemType
import net.soldenia.core.repository.model.PortalPictures
import net.soldenia.core.repository.model.PortalPlaceholders

data class UIPortalCategory(
    val name: String,
    val entries: List<UIItem>,
) {
    constructor(
        portalCategory: PortalCategory,
        pictures: PortalPictures?,
        placeholders: PortalPlaceholders?,
        channelId: String?,
        channelName: String?,
        access: PromoState
    ) : this(
        portalCategory.name,
        portalCategory.entries.mapNotNull { item ->
            val pictures =
                ContentPictures(
                    item.pictures?.main,
                    item.pictures?.preview,
                    item.pictures?.logo ?: pictures?.logoLight,
                    item.pictures?.huge,
                    item.pictures?.header
                )
            // REPLAY and COLLECTION entries map to tiles; any other type is logged and yields
            // null.
            when (item.type) {
                PortalItemType.REPLAY -> {
                    ReplayItem(
                        pictures,
                        item.replay,
                        channelId,
                        channelName,
                        access,
                        placeholders
                    )
                }
                PortalItemType.COLLECTION -> {
                    UICollectionItem(
                        pictures,
                        item.collection,
                        channelId,
                        channelName,
                        access,
                        placeholders
                    )
                }
                else -> {
                    Log.e("ReplayDetailsPresenter", "Unkonwn PortalItemType -> ${item.type} ")
                    null
                }
            }
        }
    )
}
