/*
 * Adapts a VOD and its pictures into a ContentItem for content lists.
 */
package item

import app.image.PromoState
import ui.item.ContentItem
import net.soldenia.core.repository.model.ContentPictures
import net.soldenia.core.repository.model.Format
import net.soldenia.core.repository.model.Vod

/**
 * Content item built from a VOD's id, title and main picture
 */
data class VodItem(
    override val id: String,
    override val title: String,
    override val itemImg: String?,
    val format: Format,
    override var access: PromoState
) : ContentItem {
    /**
     * A null vod gives an empty id and title, and null pictures give no image. The format is
     * always VOD, and access starts as Dismissed.
     */
    constructor(pictures: ContentPictures?, vod: Vod?) : this(
        vod?.contentId ?: "",
        vod?.title ?: "",
        pictures?.main,
        Format.VOD,
        PromoState.Dismissed
    )
}
