/*
 * Describes one external content item decoded from JSON by Moshi, where each @Json annotation maps
 * a snake_case key such as content_id onto its camelCase property. It extends HomeContent, so it
 * can be handled as a home entry and written to a Parcel.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * Only title is a var, so it can change after decoding; countries, trailerIDs, channelId and
 * providerName are nullable but have no default, so code constructing it must pass them.
 */
@Parcelize
data class External(
    val id: String,
    @Json(name = "content_id")
    val contentId: String,
    var title: String,
    @Json(name = "sub_title")
    val subTitle: String? = null,
    val year: Int? = null,
    @Json(name = "parental_rating")
    val parentalRating: Int? = null,
    @Json(name = "short_description")
    val shortDescription: String? = null,
    @Json(name = "duration_seconds")
    val durationSeconds: Int?= null,
    val season: Int?= null,
    val episode: Int?= null,
    val description: String? = null,
    val genre: String? = null,
    val category: String? = null,
    val countries: List<String>?,
    val casting: List<Casting>? = null,
    @Json(name = "trailer_ids")
    val trailerIDs: List<Int>?,
    val deeplink: DeepLink? = null,
    @Json(name = "channel_id")
    val channelId: String?,
    @Json(name = "provider_name")
    val providerName: String?,
) : HomeContent()
