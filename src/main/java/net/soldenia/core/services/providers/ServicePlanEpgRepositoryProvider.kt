/*
 * Lambda returning EpgRepository, shared by loadCurrentEpg and loadEpg.
 */
package net.soldenia.core.services.providers

import net.soldenia.core.repository.EpgRepository

internal val servicePlanEpgRepositoryProvider = { EpgRepository }
