/*
 * Playback position paired with an optional program id.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

data class PlaybackPosition(
    val position: Int,
    @Json(name = "program_id") val programId: String?,
)
