/*
 * Holds one content entry read from JSON with Moshi, where each @Json annotation maps a snake_case
 * key onto a camelCase property.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

/**
 * Only id, title and defaultFormat have no default, so each must be given; every other field
 * defaults to null, and description is read from the short_description key.
 */
data class Content(val id: Int,
                   val title: String,
                   @Json(name = "sub_title") val subTitle: String? = null,
                   val year: Int? = null,
                   @Json(name = "content_id") val contentId: Int? = null,
                   @Json(name = "parental_rating") val parentalRating: Int? = null,
                   @Json(name = "short_description") val description: String? = null,
                   @Json(name = "duration_seconds") val durationSeconds: Int? = null,
                   val genre: String? = null,
                   val season: Int? = null,
                   val episode: Int? = null,
                   @Json(name = "default_format") val defaultFormat: Format,
                   val availabilities: Availabilities? = null,
                   val pictures: Pictures? = null,
                   val casting: List<Casting>? = null)
