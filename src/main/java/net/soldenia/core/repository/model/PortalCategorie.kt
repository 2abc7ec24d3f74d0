/*
 * Holds a portal category read from JSON, with its id taken from the category_id key.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable

import com.squareup.moshi.Json

import kotlinx.parcelize.Parcelize

@Parcelize
data class PortalCategorie(
    @Json(name = "category_id") val id: Int,
    val name: String,
    val entries: List<PortalItem>
) : Parcelable
