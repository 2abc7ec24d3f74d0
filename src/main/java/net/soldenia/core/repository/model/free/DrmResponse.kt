/*
 * Carries a success flag, optional error and optional string result, defaulting to success with
 * neither.
 */
package net.soldenia.core.repository.model.free

import net.soldenia.core.repository.model.ResponseError

data class DrmResponse(
    val success: Boolean = true,
    val error: ResponseError? = null,
    val result: String? = null,
)
