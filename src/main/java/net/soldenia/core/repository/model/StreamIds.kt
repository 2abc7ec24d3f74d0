package net.soldenia.core.repository.model

import fa.p

/**
 * Any of the three IDs, including the fallback, may be null.
 */
data class StreamIds(
    @field:p(name = "dash") val dashId: Int?,
    @field:p(name = "rash") val rashId: Int?,
    @field:p(name = "dash_fallback") val dashFallbackId: Int?
)
