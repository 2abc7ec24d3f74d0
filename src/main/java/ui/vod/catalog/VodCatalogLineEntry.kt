/*
 * One catalog line; a null title is bound as empty text.
 */
package ui.vod.catalog

import app.vod.VodCatalogItem

data class VodCatalogLineEntry(
    val lineTitle: String?,
    val vodItems: List<VodCatalogItem>
)
