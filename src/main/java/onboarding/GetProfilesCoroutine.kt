/*
 * Loads the profiles for the start-profile screen and shows them through the presenter's view. A
 * non-empty profileList is used as given; otherwise the list is fetched from ProfilesService.
 * Items are built on defaultDispatcher, then loading is cleared before either the empty state or
 * the list is shown. An ApiException clears loading, then either returns silently or is logged and
 * shown.
 */
package onboarding

import kotlinx.coroutines.withContext
import logging.logError
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.HttpError
import net.soldenia.core.repository.model.Profile
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.TokenService
import app.profile.data.ProfileItem

internal suspend fun SelectStartProfilePresenter.getProfilesCoroutine(profileList: List<Profile>) {
    try {
        val profiles =
            if (profileList.isNotEmpty()) profileList else ProfilesService.getProfilesList(true)

        // Mapping to ProfileItem runs on defaultDispatcher, and the view calls that follow run
        // after withContext returns.
        val profileItems = withContext(defaultDispatcher) {
            profiles.map {
                ProfileItem(it)
            }
        }
        view.setLoading(false)
        // check if profiles list is empty before showing it
        if (profiles.isEmpty()) {
            view.showEmptyState()
        } else {
            view.showProfiles(profileItems)
        }
    } catch (error: ApiException) {
        view.setLoading(false)
        // When the cause is not an HttpError, the cast gives null, which never equals 418, so
        // those errors are always logged and shown.
        val hasCodeErrorForUnauthorized = (error.cause as? HttpError?)?.code == 418
        if (hasCodeErrorForUnauthorized && TokenService.oqeeAuthToken.value == null) {
            // 418 without an auth token: no error is shown
            return
        }
        logError(
            "SelectStartProfilePresenter",
            "Error in getProfiles",
            error
        )
        view.showError(error)
    }
}
