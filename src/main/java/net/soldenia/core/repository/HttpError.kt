/*
 * Describes a failed HTTP call by its status code, URL and body, each of which may be absent.
 */
package net.soldenia.core.repository

// Exception describing a failed HTTP call
class HttpError(
    val code: Int? = null,
    val statusMessage: String? = null,
    val urlCall: String? = null,
    val bodyMsg: String? = null,
    override val message: String? = null
) : Exception() {
    /**
     * Absent fields print as null.
     */
    override fun toString(): String {
        return "HttpError: $message (url=$urlCall, code=$code, body=$bodyMsg)"
    }
}
