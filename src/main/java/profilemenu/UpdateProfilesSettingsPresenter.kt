package profilemenu

import kotlinx.coroutines.launch
import logging.logError
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.ProfilesService
import presenter.BasePresenter

/**
 * Deletes the profile shown in the profile settings menu.
 */
class UpdateProfilesSettingsPresenter(private val view: UpdateProfilesSettingsView) : BasePresenter() {
    /**
     * A missing id, a refused deletion and an ApiException all end in onDeleteFailed.
     */
    fun deleteProfile(profileId: String?) {
        launch {
            val deleted = try {
                profileId != null && ProfilesService.deleteProfile(profileId)
            } catch (e: ApiException) {
                logError("UpdateProfilesSettingsPresenter", "Error in deleteProfile", e)
                false
            }
            if (deleted) view.onDeleteSucceeded() else view.onDeleteFailed()
        }
    }
}
