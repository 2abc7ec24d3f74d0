/*
 * Converts avatar-catalogue data into view models and saves edited profile values through the
 * profile service, reporting progress and results to a ProfileUpdateView. loadAvatars fetches the
 * catalogue away from the main thread, maps each age range and its shapes into item objects, and
 * passes them with the colour palette to the view on the main dispatcher. updateProfile checks
 * that every editable field is set, finds the stored profile by id, copies the new values onto it
 * and saves it. Both flows call setLoading(true) before their work and setLoading(false) before
 * showing either a result or an error.
 */
package app.settings.profile

import android.util.Log
import app.kotlin.internal.CommonUtils
import app.profile.AgeRangeItem
import app.profile.AvatarColors
import app.profile.AvatarShapeItem
import app.profile.data.ProfileItem
import kotlinx.coroutines.Dispatchers
import presenter.BasePresenter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.AvatarRepository
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService

/**
 * Open so subclasses can reuse both flows; the view is held for the presenter's whole lifetime and
 * receives every callback.
 */
open class BaseEditProfilePresenter(val view: ProfileUpdateView) : BasePresenter() {
    companion object {
        const val ZERO = 0
    }

    /** Load new [AvatarResponse]. */
    fun loadAvatars() {
        this.view.setLoading(true)
        // Runs on the default dispatcher, so each view call below is wrapped in a Main context.
        launch(Dispatchers.Default) {
            val avatarResponse = withContext(Dispatchers.IO) {
                AvatarRepository.getAvatars()
            }
            // A null response means the fetch failed; loading is cleared before the error is shown
            // so the spinner is not left running.
            if (avatarResponse == null) {
                withContext(Dispatchers.Main) {
                    view.setLoading(false)
                    Log.i("d", "Error in getAvatars, display error")
                    view.showError()
                }
                return@launch
            }
            val colors = avatarResponse.colors
            val ageRangesItem = avatarResponse.ageRanges.map { ageRange ->
                val key = ageRange.key
                val display = ageRange.display
                val picture = ageRange.picture
                val avatarShapes = ageRange.avatarShapes

                // Presized to the shape count; each shape keeps its key, gender and picture, in
                // the same order as the response.
                val avatarShapesItem = avatarShapes.mapTo(ArrayList(avatarShapes.size)) { shape ->
                    AvatarShapeItem(
                        shape.key,
                        shape.gender,
                        shape.picture
                    )
                }
                return@map AgeRangeItem(key, display, picture, avatarShapesItem)
            }
            // The palette combines the response's colors with its mobileTones.
            val avatarColors = AvatarColors(colors, avatarResponse.mobileTones)
            withContext(Dispatchers.Main) {
                view.setLoading(false)
                view.showOptions(ageRangesItem, avatarColors)
            }
        }
    }

    /**
     * Update the profile with given values
     *
     * @param profileItem : profile with updated value
     */
    fun updateProfile(profileItem: ProfileItem) {
        // Checked before loading starts, so an incomplete item shows an error without a spinner or
        // any network call.
        if (profileItem.name == null ||
            profileItem.ageRange == null ||
            profileItem.tone == null ||
            profileItem.shape == null ||
            profileItem.gender == null ||
            profileItem.image == null ||
            profileItem.color == null
        ) {
            val msg =
                "Error in updateProfile, some data are null. name : ${profileItem.name}, ageRange : ${profileItem.ageRange}, tone : ${profileItem.tone}, shape : ${profileItem.shape}, gender : ${profileItem.gender}, image : ${profileItem.image}, color : ${profileItem.color}"
            CommonUtils.logError("d", msg, Exception(msg))
            view.showError(null)
            return
        }

        this.view.setLoading(true)
        launch {
            try {
                val profileUpdated = withContext(Dispatchers.IO) {
                    val profiles = ProfilesService.getProfilesList()
                    // An unknown profileId makes the block return null, which is then handled the
                    // same way as a failed update.
                    val profileFilter = profiles.find { it.id == profileItem.profileId } ?: return@withContext null

                    // Call method to change profile info
                    val profile = profileFilter.copy(
                        username = profileItem.name,
                        ageRange = profileItem.ageRange,
                        avatarTone = profileItem.tone,
                        avatarShape = profileItem.shape,
                        gender = profileItem.gender,
                        url = profileItem.image,
                        avatarColor = profileItem.color
                    )
                    val profileUpdated = ProfilesService.updateProfile(profile)

                    // Write profile in Shared pref IF it is the current profile
                    profileUpdated?.let {
                        // Only the active profile is rewritten in preferences, which keeps the
                        // stored current profile in step with the saved copy.
                        if (it.id == SharedPrefService.readCurrentProfile()?.id) {
                            SharedPrefService.writeCurrentProfile(it)
                        }
                    }
                    profileUpdated
                }

                if (profileUpdated == null) {
                    this@BaseEditProfilePresenter.view.setLoading(false)
                    Log.i("d", "Error in updateProfile, display error")
                    this@BaseEditProfilePresenter.view.showError(null)
                    return@launch
                }

                view.setLoading(false)
                view.finishWithProfile(ProfileItem(profileUpdated))
            } catch (e: ApiException) {
                this@BaseEditProfilePresenter.view.setLoading(false)
                CommonUtils.logError("d", "Error in updateProfile", e)
                view.showError(e)
            }
        }
    }
}
