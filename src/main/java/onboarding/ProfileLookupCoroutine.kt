/*
 * Finds the chosen profile by id in ProfilesService's list. When it is found, the profile is saved
 * on ioDispatcher and the view is told on mainDispatcher.
 */
package onboarding

import kotlinx.coroutines.withContext
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService
import app.profile.data.ProfileItem

/**
 * Returns Unit on success and null when no id matches, so callers check for null.
 */
internal suspend fun SelectStartProfilePresenter.getProfileWithId(profileItem: ProfileItem): Unit? {
    val profile = ProfilesService.getProfilesList().find { it.id == profileItem.profileId }

    if (profile != null) {
        withContext(ioDispatcher) {
            SharedPrefService.writeCurrentProfile(profile)
        }
        withContext(mainDispatcher) {
            view.setLoading(false)
            view.onProfileSet()
        }
        return Unit
    }
    return null
}
