/*
 * Portal access levels, read from the lowercase JSON strings named on each value.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

enum class PortalAccessType {
    @Json(name = "free")
    FREE,
    @Json(name = "pay")
    PAY,
    @Json(name = "pay_browsable")
    PAY_BROWSABLE,
}
