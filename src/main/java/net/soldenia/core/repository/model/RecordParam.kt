/*
 * Optional recording request fields with snake_case JSON names; each defaults to null, so callers
 * set only the fields they need.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

data class RecordParam(
    @Json(name = "channel_id") val channelId: String? = null,
    @Json(name = "diffusion_id") val diffusionId: String? = null,
    @Json(name = "margin_before") val marginBeforeInSeconds: Int? = null,
    @Json(name = "margin_after") val marginAfterInSeconds: Int? = null,
    @Json(name = "start") val startDateInSeconds: Long? = null,
    @Json(name = "end") val endDateInSeconds: Long? = null
)
