/*
 * Holds a single boolean flag, cat5, for one channel's rights.
 */
package net.soldenia.core.model

data class CanalPlusRight(
    val cat5: Boolean
)
