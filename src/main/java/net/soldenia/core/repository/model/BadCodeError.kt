package net.soldenia.core.repository.model

import fa.p

import java.io.Serializable

/**
 * Both fields are nullable and default to null, so either may be missing.
 */
data class BadCodeError(
    /** Time to wait before a new attempt. */
    @p(name = "wait_time") val waitTime: Int? = null,
    /** Number of remaining attempts. */
    @p(name = "attempts_left") val attemptsLeft: Int? = null,
) : Serializable
