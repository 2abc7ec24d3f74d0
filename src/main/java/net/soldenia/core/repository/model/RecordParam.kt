package net.soldenia.core.repository.model

import com.squareup.moshi.Json

/**
 * Every field defaults to null so a request sets only what it needs. Margins and start/end are in
 * seconds.
 */
data class RecordParam(
    @field:Json(name = "channel_id") val channelId: String? = null,
    @field:Json(name = "diffusion_id") val diffusionId: String? = null,
    @field:Json(name = "margin_before") val marginBeforeInSeconds: Int? = null,
    @field:Json(name = "margin_after") val marginAfterInSeconds: Int? = null,
    @field:Json(name = "start") val startDateInSeconds: Long? = null,
    @field:Json(name = "end") val endDateInSeconds: Long? = null
)
