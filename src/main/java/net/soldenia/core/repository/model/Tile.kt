/*
 * Describes a tile with optional name, pictures, link and portal, mapped from JSON by Moshi, with
 * Parcelable code generated by Parcelize.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class Tile(
    val id: String,
    val name: String?,
    val pictures: PortalPictures?,
    @Json(name = "external_links") val externalLinks: DeepLink?,
    @Json(name = "portal") val portalId: PortalId?,
    val incoming: Boolean = false
) : Parcelable
