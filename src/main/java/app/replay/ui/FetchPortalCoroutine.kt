/*
 * Suspends to fetch the portal with this id from PortalService.
 */
package app.replay.ui

import net.soldenia.core.services.PortalService

suspend fun fetchPortalCoroutine(portalId: String) = PortalService.getPortalById(portalId)
