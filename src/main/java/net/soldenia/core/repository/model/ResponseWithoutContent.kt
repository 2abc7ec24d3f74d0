/*
 * API envelope for calls that return no payload, only success and error.
 */
package net.soldenia.core.repository.model

data class ResponseWithoutContent(
    val success: Boolean,
    val error: ResponseError? = null
)
