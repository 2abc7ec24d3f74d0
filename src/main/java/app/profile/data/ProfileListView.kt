/*
 * Callbacks a profile list screen receives: loading state, API errors and loaded items.
 */
package app.profile.data

import net.soldenia.core.repository.ApiException

interface ProfileListView {
    fun setLoading(isLoading: Boolean)

    fun showError(error: ApiException)

    fun showProfiles(profiles: List<ProfileListItem>)
}
