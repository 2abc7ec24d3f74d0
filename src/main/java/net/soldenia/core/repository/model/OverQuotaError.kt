package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import java.io.Serializable

/** Error returned when a quota has been exceeded. */
data class OverQuotaError(
    @Json(name = "next_quota")
    val nextQuota: Int? = null,
    @Json(name = "can_increase")
    val canIncrease: Boolean? = null
) : Serializable
