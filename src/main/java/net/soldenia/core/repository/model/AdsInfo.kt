/*
 * Holds ad counts, position and durations parsed by Moshi; only totalDuration reads a differently
 * named JSON key.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

data class AdsInfo(
    val count: Long,
    val index: Long,
    val duration: Long,
    @Json(name = "total_duration") val totalDuration: Long,
)
