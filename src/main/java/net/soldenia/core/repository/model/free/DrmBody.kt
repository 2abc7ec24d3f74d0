/*
 * Wraps a license request string in a single-field data class.
 */
package net.soldenia.core.repository.model.free

data class DrmBody(
    val licenseRequest: String
)
