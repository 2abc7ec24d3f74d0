/*
 * A search collection's id, title and type, made Parcelable for passing between Android
 * components.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchCollection(
    val id: String,
    val title: String,
    val type: String
) : Parcelable
