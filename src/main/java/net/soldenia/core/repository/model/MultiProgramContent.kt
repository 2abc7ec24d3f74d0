/*
 * Holds one program's full details, read from JSON with snake_case keys mapped to camelCase
 * properties, and made Parcelable so it can be passed between Android components.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code, so each nested model type must itself be parcelable; only
 * id, title and pictures are declared non-null.
 */
@Parcelize
data class MultiProgramContent(
    val id: String,
    val title: String,
    @Json(name = "sub_title")
    val subTitle: String?,
    val year: Int?,
    @Json(name = "parental_rating")
    val parentalRating: Int?,
    @Json(name = "short_description")
    val shortDescription: String?,
    @Json(name = "duration_seconds")
    val durationSeconds: Int?,
    val description: String?,
    val genre: String?,
    val casting: List<Casting>?,
    val diffusions: List<Program>?,
    val externals: List<External>?,
    val replays: List<PortalProgram>?,
    val vods: List<SearchContent>?,
    val pictures: SearchContentPicture
) : Parcelable
