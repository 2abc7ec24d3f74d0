/*
 * Generic API envelope: a success flag with an optional typed result or error.
 */
package net.soldenia.core.repository.model

data class Response<T>(
    val success: Boolean,
    val result: T? = null,
    val error: ResponseError? = null
)
