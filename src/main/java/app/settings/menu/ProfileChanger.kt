package app.settings.menu

import app.kotlin.internal.CommonUtils
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.AuthService
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService

/**
 * Switch the current profile to the one with the given id
 */
internal class ProfileChanger(
    private val profileId: String,
    private val presenter: SettingsMenuPresenter
) {
    suspend operator fun invoke() {
        // An ApiException is logged and ends the call with no profile change and no error
        // broadcast. Other exceptions propagate.
        val profiles = try {
            ProfilesService.getProfilesList()
        } catch (exception: ApiException) {
            CommonUtils.logError(
                "SettingsMenuPresenter",
                "Error in changeProfile",
                exception
            )
            null
        } ?: return
        // With duplicate ids, the first match wins. The block yields Unit when a profile matches,
        // so only a missing match leaves changed null.
        val changed = profiles.firstOrNull { it.id == profileId }?.let { profile ->
            SharedPrefService.writeCurrentProfile(profile)
            // The view is touched only on the presenter's main dispatcher.
            withContext(presenter.mainDispatcher) { ProfileChangedReload(presenter)() }
        }
        // No profile matches the id: reload the profile and report the error
        if (changed == null) {
            AuthService.reloadProfileAndSendErrorBroadcast()
        }
    }
}
