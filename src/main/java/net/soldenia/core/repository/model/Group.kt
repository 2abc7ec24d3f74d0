/*
 * Pairs an optional id with optional VodItem entries, without any title.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Group(
    val id: String?,
    val entries: List<VodItem>?
) : Parcelable
