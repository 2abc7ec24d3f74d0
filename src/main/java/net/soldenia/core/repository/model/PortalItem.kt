/*
 * Portal entry tagged by type, carrying optional pictures plus a nullable collection and a
 * nullable replay.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PortalItem(
    val type: PortalItemType,
    val pictures: ContentPictures?,
    val collection: PortalCollection?,
    val replay: PortalProgram?,
) : Parcelable
