/*
 * Callbacks the start-profile presenter drives; showError accepts null when there is no exception,
 * as for a missing profile.
 */
package onboarding

import net.soldenia.core.repository.ApiException
import app.profile.data.ProfileItem

internal interface StartProfileView {
    fun setLoading(isLoading: Boolean)
    fun showEmptyState()
    fun showProfiles(profiles: List<ProfileItem>)
    fun showError(error: ApiException?)
    fun onProfileSet()
    fun showProfileSelector()
}
