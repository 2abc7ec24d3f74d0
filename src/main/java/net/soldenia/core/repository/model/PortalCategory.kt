/*
 * Parcelable portal category whose JSON category_id maps to id, holding its portal items.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class PortalCategory(
    @Json(name = "category_id") val id: String,
    val name: String,
    val entries: List<PortalItem>,
) : Parcelable
