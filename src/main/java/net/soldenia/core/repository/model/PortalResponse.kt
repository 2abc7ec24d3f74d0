/*
 * Parcelable holder pairing a response type string with its pictures and an optional collection.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PortalResponse(
    val type: String,
    val pictures: ContentPictures,
    val collection: PortalCollection?,
) : Parcelable
