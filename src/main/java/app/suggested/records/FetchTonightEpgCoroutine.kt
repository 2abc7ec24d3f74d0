/*
 * Returns tonight's EPG exactly as the repository's getEpgTonight provides it.
 */
package app.suggested.records

import net.soldenia.core.repository.EpgRepository

internal suspend fun fetchTonightEpgCoroutine() = EpgRepository.getEpgTonight()
