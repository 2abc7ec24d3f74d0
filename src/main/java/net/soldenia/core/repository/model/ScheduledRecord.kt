/*
 * A scheduled recording that links its own id to a content id and a diffusion id.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

data class ScheduledRecord(
    val id: String,
    @Json(name = "content_id") val contentId: String,
    @Json(name = "diffusion_id") val diffusionId: String
)
