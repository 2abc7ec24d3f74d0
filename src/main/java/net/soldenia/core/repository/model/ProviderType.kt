/*
 * Maps the lowercase JSON strings tvod, svod and avod onto provider type constants.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

enum class ProviderType {
    @Json(name = "tvod") TVOD,
    @Json(name = "svod") SVOD,
    @Json(name = "avod") AVOD,
    UNKNOWN,
}
