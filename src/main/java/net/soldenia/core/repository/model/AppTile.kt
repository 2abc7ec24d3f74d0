/*
 * A Parcelable app tile from JSON; pictures and externalLinks may be null, and externalLinks is
 * read from the external_links key.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppTile(
    val id: String,
    val pictures: PortalPictures?,
    @Json(name = "external_links") val externalLinks: DeepLink?,
) : Parcelable
