/*
 * Body of responses that carry only a success flag and an optional error.
 */
package net.soldenia.stats.repository.model

internal data class ResponseWithoutContent(
    val success: Boolean,
    val error: ResponseError? = null
)
