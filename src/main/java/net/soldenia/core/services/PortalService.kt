/*
 * Delegates portal lookup by id to a ServicePlanProvider that init must supply first, or the
 * lateinit field throws.
 */
package net.soldenia.core.services

import net.soldenia.core.repository.model.Portal
import net.soldenia.core.services.providers.ServicePlanProvider

object PortalService {
    private lateinit var provider: ServicePlanProvider

    fun init(provider: ServicePlanProvider) {
        this.provider = provider
    }

    suspend fun getPortalById(id: String): Portal? {
        return provider.getPortalById(id)
    }
}
