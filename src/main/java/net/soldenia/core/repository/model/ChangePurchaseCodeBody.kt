/*
 * Pairs the current purchase code with a new one for JSON serialization.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

data class ChangePurchaseCodeBody(
  @Json(name = "purchase_code") val actualCode: String,
  @Json(name = "new_purchase_code") val newCode: String,
)
