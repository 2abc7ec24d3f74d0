/*
 * Holds idChannel and dtAction strings plus a timeCode that defaults to null.
 */
package net.soldenia.core.repository.model

data class CanalValue(
    val idChannel: String,
    val dtAction: String,
    val timeCode: Long? = null
)
