package profiles

import app.profile.data.FooterProfileItem
import app.profile.data.ProfileItem
import app.profile.data.ProfileListView
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.ProfilesService
import presenter.BasePresenter

/**
 * Presenter of the settings profile list: the account's profiles, then the add-profile footer.
 */
class RecordsRefreshDelay(val view: ProfileListView) : BasePresenter() {
    /**
     * Fetches the profiles again (a profile may have been created, changed or deleted meanwhile)
     * and hides the loading view once they or the error are shown.
     */
    suspend fun loadProfiles() {
        try {
            val profiles = ProfilesService.getProfilesList(forceRefresh = true)
            view.showProfiles(profiles.map { ProfileItem(it) } + FooterProfileItem(R.drawable.image_add_profile))
        } catch (e: ApiException) {
            view.showError(e)
        }
        view.setLoading(false)
    }
}
