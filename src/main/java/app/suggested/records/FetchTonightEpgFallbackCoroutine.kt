/*
 * Fallback path that delegates unchanged to the repository's tonight EPG lookup.
 */
package app.suggested.records

import net.soldenia.core.repository.EpgRepository

internal suspend fun fetchTonightEpgFallbackCoroutine() = EpgRepository.getEpgTonight()
