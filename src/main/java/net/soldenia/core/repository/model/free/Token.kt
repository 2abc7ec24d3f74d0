/*
 * Pairs a token string, keyed "token" in JSON, with its expiry.
 */
package net.soldenia.core.repository.model.free

import com.squareup.moshi.Json

data class Token(
    @Json(name = "token")
    val value: String,
    val expire: Long
)
