/*
 * Reads the saved current profile; if one is stored, it goes to the presenter's view, and if none
 * is stored, the auth service is asked to reload it.
 */
package home.live

import kotlinx.coroutines.withContext
import net.soldenia.core.services.AuthService
import net.soldenia.core.services.SharedPrefService

/**
 * Coroutine for [HomeLivePresenter] getting the current profile.
 */
class CurrentProfileCoroutine(private val presenter: HomeLivePresenter) {
	suspend fun awaitAll() {
		val currentProfile = SharedPrefService.readCurrentProfile()
		if (currentProfile == null) {
			AuthService.reloadProfileAndSendErrorBroadcast()
		} else {
			// View calls must run on the presenter's main dispatcher.
			withContext(presenter.mainDispatcher) {
				presenter.view.setCurrentProfile(currentProfile)
			}
		}
	}
}
