/*
 * Looks up VOD providers by id through a ServicePlanProvider set by init; mapProvider swaps a
 * provider for its referential entry when one exists.
 */
package net.soldenia.core.services

import net.soldenia.core.repository.model.Provider
import net.soldenia.core.services.providers.ServicePlanProvider
import logging.logDebug

object VodProviderService {
    private const val TAG = "VodProviderService"
    private lateinit var provider: ServicePlanProvider

    fun init(provider: ServicePlanProvider) {
        this.provider = provider
    }

    /**
     * A null id or a failed lookup returns the same instance unchanged, the latter after a debug
     * log.
     */
    internal suspend fun mapProvider(provider: Provider): Provider {
        if (provider.id == null) return provider
        return getVodProviderById(provider.id)
            ?: provider.apply {
                logDebug(TAG, "[mapProvider] could not find provider $this in referential!")
            }
    }

    suspend fun getVodProviderById(id: String): Provider? {
        return provider.getVodProviderById(id)
    }
}
