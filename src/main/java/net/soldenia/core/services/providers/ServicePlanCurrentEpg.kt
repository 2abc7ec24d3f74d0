/*
 * Loads the EPG for the CURRENT timing through the EPG repository lambda. A null result is passed
 * on.
 */
package net.soldenia.core.services.providers

import net.soldenia.core.repository.EpgRepository
import net.soldenia.core.repository.model.Epg

internal suspend fun ServicePlanProvider.loadCurrentEpg(): Epg? =
    servicePlanEpgRepositoryProvider().getEpg(EpgRepository.Timing.CURRENT)
