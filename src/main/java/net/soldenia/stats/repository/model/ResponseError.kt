/*
 * Holds an error code and message from a response body, with flags that test the code; a null code
 * matches neither flag.
 */
package net.soldenia.stats.repository.model

internal data class ResponseError(
    val code: String? = null,
    val msg: String? = null
) {
    val isInvalidRequest get() = code == ERROR_INVALID_REQUEST
    val isUnauthorized get() = code == ERROR_UNAUTHORIZED

    private companion object {
        const val ERROR_INVALID_REQUEST = "invalid_request"
        const val ERROR_UNAUTHORIZED = "403"
    }
}
