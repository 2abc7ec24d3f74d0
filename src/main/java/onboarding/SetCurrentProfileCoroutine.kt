/*
 * Makes the selected profile current by running getProfileWithId on defaultDispatcher. A missing
 * profile or an ApiException clears loading and shows an error.
 */
package onboarding

import android.util.Log
import kotlinx.coroutines.withContext
import logging.logError
import net.soldenia.core.repository.ApiException
import app.profile.data.ProfileItem

internal suspend fun SelectStartProfilePresenter.setCurrentProfileCoroutine(
    profileItem: ProfileItem,
) {
    try {
        val profile = withContext(defaultDispatcher) {
            getProfileWithId(profileItem)
        }

        // A non-null result needs nothing more here, because getProfileWithId has already cleared
        // loading and called onProfileSet.
        if (profile == null) {
            // Profile not found
            Log.i("SelectStartProfilePresenter", "Error in getProfiles, display error")
            view.setLoading(false)
            // Null means there is no exception to pass for a missing profile.
            view.showError(null)
        }
    } catch (error: ApiException) {
        view.setLoading(false)
        logError("SelectStartProfilePresenter", "Error in setCurrentProfile", error)
        view.showError(error)
    }
}
