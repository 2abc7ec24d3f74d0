/*
 * Moshi model carrying a single parental code, mapped to the JSON key parental_code.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

data class TokenCat5Param(@Json(name = "parental_code") val parentalCode: String)
