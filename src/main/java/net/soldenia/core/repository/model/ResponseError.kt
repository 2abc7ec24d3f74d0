/*
 * Carries an API error's code and message plus optional typed details, each filled by Moshi only
 * when its JSON key is present.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

/**
 * Purchase and parental code failures share BadCodeError, so callers tell them apart by which
 * field is non-null.
 */
data class ResponseError(
    val code: String? = null,
    val msg: String? = null,
    @Json(name = "over_quota") val overQuota: OverQuotaError? = null,
    @Json(name = "missing_terms_validation_v2") val missingTerms: MissingTermsError? = null,
    @Json(name = "bad_purchase_code") val badPurchaseCode: BadCodeError? = null,
    @Json(name = "bad_parental_code") val badParentalCode: BadCodeError? = null,
    @Json(name = "code_rate_limit") val codeRateLimit: CodeRateLimit? = null
)
