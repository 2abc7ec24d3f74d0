/*
 * Maps a repository Portal and its channel into a screen model. A null name or null pictures are
 * replaced with defaults, and each category is converted.
 */
package app.portal.ui

import net.soldenia.core.model.ChannelData
import net.soldenia.core.repository.model.Portal
import net.soldenia.core.repository.model.PortalAccessType
import net.soldenia.core.repository.model.PortalPictures

data class UIPortal(
    val id: String,
    val name: String,
    val channel: ChannelData,
    val pictures: PortalPictures,
    val accessType: PortalAccessType?,
    val categories: List<UIPortalCategory>?,
) {
    /**
     * Categories receive the raw, possibly null portal pictures and name, not the defaults chosen
     * in this constructor.
     */
    constructor(channel: ChannelData, portal: Portal) : this(
        portal.id,
        portal.name ?: "",
        channel,
        portal.pictures ?: PortalPictures(null, null, null, null, null, null),
        portal.accessType,
        portal.categories?.map { category -> UIPortalCategory(category, portal.pictures, portal.placeholders, channel.id, portal.name, channel.access) }
    )
}
