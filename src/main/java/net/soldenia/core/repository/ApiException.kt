/*
 * Carries an API failure as an exception. The secondary constructors copy the structured fields of
 * a ResponseError, or of a Response's error, into the primary constructor. toString prints only
 * the fields that are set.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.model.BadCodeError
import net.soldenia.core.repository.model.CodeRateLimit
import net.soldenia.core.repository.model.MissingTermsError
import net.soldenia.core.repository.model.OverQuotaError
import net.soldenia.core.repository.model.Response
import net.soldenia.core.repository.model.ResponseError

data class ApiException(
    val code: String? = null,
    val overQuota: OverQuotaError? = null,
    val missingTerms: MissingTermsError? = null,
    val channelId: String? = null,
    val badPurchaseCode: BadCodeError? = null,
    val badParentalCode: BadCodeError? = null,
    val codeRateLimit: CodeRateLimit? = null,
    override val message: String? = null,
    override val cause: Throwable? = null

) : Exception(message, cause) {

    /**
     * A null response, or one whose error is null, yields an exception whose fields are all null.
     */
    constructor(response: Response<*>?) : this(response?.error)

    /**
     * channelId and cause are not mapped here, so they stay null, and message is taken from the
     * error's msg.
     */
    constructor(error: ResponseError?) : this(
            code = error?.code,
            overQuota = error?.overQuota,
            missingTerms = error?.missingTerms,
            badPurchaseCode = error?.badPurchaseCode,
            badParentalCode = error?.badParentalCode,
            codeRateLimit = error?.codeRateLimit,
            message = error?.msg
    )

    /**
     * For example, code not_found with message Gone gives "ApiException: Gone
     * error_code=not_found". The message part is always written, and it reads "null" when message
     * is null.
     */
    override fun toString(): String {
        return StringBuilder().apply {
            append("ApiException: $message")
            if (cause != null) {
                append(" cause=${cause}")
            }
            if (code != null) {
                append(" error_code=${code}")
            }
            if (missingTerms != null) {
                append(" missing_terms=${missingTerms}")
            }
            if (overQuota != null) {
                append(" over_quota=${overQuota}")
            }
            if (channelId != null) {
                append(" channel_id=${channelId}")
            }
            if (badPurchaseCode != null) {
                append(" badPurchaseCode=${badPurchaseCode}")
            }
            if (badParentalCode != null) {
                append(" badParentalCode=${badParentalCode}")
            }
            if (codeRateLimit != null) {
                append(" codeRateLimit=${codeRateLimit}")
            }
        }.toString()
    }

    /**
     * Both keys are plain strings equal to their own constant names.
     */
    companion object {
        const val API_EXCEPTION_INTENT = "API_EXCEPTION_INTENT"
        const val API_EXCEPTION_KEY = "API_EXCEPTION_KEY"
    }
}
