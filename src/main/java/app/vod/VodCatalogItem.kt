/*
 * Flat VOD catalog entry holding an item's type, its display layout, main picture url and
 * whichever of vod, group or portal it carries.
 */
package app.vod

import net.soldenia.core.repository.model.Group
import net.soldenia.core.repository.model.Portal
import net.soldenia.core.repository.model.Vod
import net.soldenia.core.repository.model.VodCollectionLayout
import net.soldenia.core.repository.model.VodItem
import net.soldenia.core.repository.model.VodItemType

data class VodCatalogItem(
    val type: VodItemType,
    val layout: VodCollectionLayout,
    val imageUrl: String?,
    val vod: Vod?,
    val group: Group?,
    val portal: Portal?
) {
    /**
     * Builds an entry from a VodItem, with a null imageUrl when the item has no pictures.
     */
    constructor(vodItem: VodItem, layout: VodCollectionLayout) : this(
        vodItem.type,
        layout,
        vodItem.pictures?.main,
        vodItem.vod,
        vodItem.group,
        vodItem.portal
    )
}
