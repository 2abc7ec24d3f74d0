/*
 * Common contract for parcelable portal tiles: a kind tag and an optional image.
 */
package app.portal.ui

import android.os.Parcelable
import net.soldenia.core.repository.model.PortalItemType

interface UIItem : Parcelable {
    val itemType: PortalItemType
    val itemImg: String?
}
