package ui.item

import app.image.PromoState

/**
 * Shared shape of the items listed in a horizontal category row.
 */
interface ContentItem {
    /**
     * Content identifier
     */
    val id: String

    /**
     * Access of the content
     */
    val access: PromoState

    /**
     * Content image
     */
    val itemImg: String?

    /**
     * Content title
     */
    val title: String
}
