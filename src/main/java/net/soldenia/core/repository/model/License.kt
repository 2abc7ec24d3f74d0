package net.soldenia.core.repository.model

import fa.p

/**
 * The license value is kept as a plain String. Nothing here decodes it.
 */
data class License(@p(name = "license") val licenseBase64: String)
