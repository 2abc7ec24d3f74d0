/*
 * Pairs one player action key with its CanalValue details.
 */
package net.soldenia.core.repository.model

data class CanalData(val actKey: CanalActKey, val value: CanalValue)
