package net.soldenia.core.repository.model

import com.squareup.moshi.Json

import java.io.Serializable

/**
 * Both fields are nullable and default to null, so either may be missing.
 */
data class BadCodeError(
    /** Time to wait before a new attempt. */
    @Json(name = "wait_time") val waitTime: Int? = null,
    /** Number of remaining attempts. */
    @Json(name = "attempts_left") val attemptsLeft: Int? = null,
) : Serializable
