package net.soldenia.core.repository.model

import com.squareup.moshi.Json

data class ResponseError(
    val code: String? = null,
    val msg: String? = null,
    @field:Json(name = "over_quota") val overQuota: OverQuotaError? = null,
    @field:Json(name = "missing_terms_validation_v2") val missingTerms: MissingTermsError? = null,
    @field:Json(name = "bad_purchase_code") val badPurchaseCode: BadCodeError? = null,
    @field:Json(name = "bad_parental_code") val badParentalCode: BadCodeError? = null,
    @field:Json(name = "code_rate_limit") val codeRateLimit: CodeRateLimit? = null
)
