/*
 * Maps channel keys to their CanalPlusRight entries; the whole map may be null.
 */
package net.soldenia.core.model

data class CanalPlusRights(
    val channels: Map<String, CanalPlusRight>?
)
