/*
 * Holds an optional id, title and list of VodItem entries, parcelable.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Grid(
    val id: String?,
    val title: String?,
    val entries: List<VodItem>?
) : Parcelable
