package net.soldenia.core.repository.model

import fa.p
import java.io.Serializable

/** Error returned when a quota has been exceeded. */
data class OverQuotaError(
    @p(name = "next_quota")
    val nextQuota: Int? = null,
    @p(name = "can_increase")
    val canIncrease: Boolean? = null
) : Serializable
