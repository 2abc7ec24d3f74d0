package net.soldenia.core.repository.model

import fa.p

/**
 * The request is kept as a plain String. Nothing here encodes it.
 */
data class LicenseParam(@p(name = "licenseRequest") val licenseRequestBase64: String)
