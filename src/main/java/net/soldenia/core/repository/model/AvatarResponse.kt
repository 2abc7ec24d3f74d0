/*
 * Avatar options parsed by Moshi: age ranges with their shapes, plus color, tone and mobile tone
 * strings.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

data class AvatarResponse(
    @Json(name = "age_ranges") val ageRanges: List<AgeRange>,
    val colors: List<String>,
    val tones: List<String>,
    @Json(name = "mobile_tones") val mobileTones: List<String>,
)
