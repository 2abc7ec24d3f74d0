/*
 * Holds a license that Moshi reads from the JSON key license.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

data class License(@Json(name = "license") val licenseBase64: String)
