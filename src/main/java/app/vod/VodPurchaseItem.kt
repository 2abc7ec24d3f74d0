/*
 * Pairs an ordered VOD item with its group name and optional picture.
 */
package app.vod

import net.soldenia.core.repository.model.VodOrderItem

data class VodPurchaseItem(val group: String, val picture: String?, val item: VodOrderItem)
