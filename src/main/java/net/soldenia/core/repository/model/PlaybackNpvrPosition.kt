/*
 * Playback position paired with an optional recording id.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

data class PlaybackNpvrPosition(
    val position: Int,
    @Json(name = "record_id") val recordId: String?,
)
