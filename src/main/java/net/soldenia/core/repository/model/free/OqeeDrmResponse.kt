/*
 * Holds an optional license and expiration, each null when absent.
 */
package net.soldenia.core.repository.model.free

data class OqeeDrmResponse(
    val license: String? = null,
    val expiration: Long? = null
)
