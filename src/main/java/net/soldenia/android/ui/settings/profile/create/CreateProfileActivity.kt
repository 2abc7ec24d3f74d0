/*
 * Creates a new profile as a chain of fragments in one host container, with each step copying one
 * more field into currentProfile. onCreate asks the presenter to load avatars. showOptions then
 * shows the age step and keeps the avatar colours for later steps. The order is age, then picture
 * (tone, image, shape, gender), then background colour, then name. Every step after the first is
 * added to the back stack, so pressing back returns to the previous step. Once a name is entered,
 * the collected fields are checked and the profile is created through the presenter's coroutine.
 */
package net.soldenia.android.ui.settings.profile.create

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.profile.AgeRangeItem
import app.profile.AvatarColors
import app.profile.AvatarShapeItem
import app.profile.ProfileAgeFragment
import kotlinx.coroutines.launch
import app.kotlin.internal.CommonUtils
import logging.logError
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.model.Appearance
import net.soldenia.core.repository.model.AudioLanguage
import net.soldenia.core.repository.model.Profile
import net.soldenia.core.repository.model.SubtitleLanguage
import profilebackground.ProfileBackgroundFragment
import app.settings.profile.BaseEditProfilePresenter
import app.settings.profile.BaseProfileUpdateActivity
import app.settings.profile.createProfileCoroutine
import profile.name.ProfileNameFragment
import profilepicture.ProfilePictureFragment

class CreateProfileActivity : BaseProfileUpdateActivity() {

    private val viewModel = BaseEditProfilePresenter(this)
    /**
     * The colours are stored when showOptions runs and are handed to the picture and background
     * steps. They stay null until then.
     */
    private var colors: AvatarColors? = null

    override fun createPresenter() = viewModel

    override fun showOptions(ageValues: List<AgeRangeItem>, colors: AvatarColors) {
        // The first step is not put on the back stack, so pressing back from the age screen leaves
        // the container as it is instead of emptying it.
        showFragment(ProfileAgeFragment.newInstance(currentProfile, ageValues), addToBackStack = false)
        this.colors = colors
    }

    override fun onAgeValueSelected(item: AgeRangeItem) {
        // Each step uses a safe call, so if currentProfile is null it stays null and the next
        // fragment receives null.
        currentProfile = currentProfile?.copy(ageRange = item.ageRangeKey)
        showFragment(ProfilePictureFragment.newInstance(currentProfile, item, colors), true)
    }

    override fun onAvatarSelected(tone: String, avatar: AvatarShapeItem) {
        currentProfile = currentProfile?.copy(
            tone = tone,
            image = avatar.avatarPicture,
            shape = avatar.avatarKey,
            gender =  avatar.avatarGender,
        )
        showFragment(ProfileBackgroundFragment.newInstance(currentProfile, colors), true)
    }

    override fun onColorChanged(color: String) {
        currentProfile = currentProfile?.copy(color = color)
        showFragment(ProfileNameFragment.newInstance(currentProfile), true)
    }

    override fun onNameChanged(profileName: String) {
        // If currentProfile is null, nothing happens. The copy carrying the new name is only
        // checked and used here; it is never stored back into currentProfile.
        currentProfile?.apply {
            this.copy(name = profileName).let {
                // All seven fields must be set. For example, if the background step was never
                // reached, color is null: the full field dump is logged and an error is shown
                // instead of creating anything.
                if (
                    it.name == null || it.ageRange == null ||
                    it.tone == null || it.shape == null ||
                    it.gender == null || it.image == null || it.color == null
                ) {
                    "Error in createProfile, some data are null. name : ${it.name}, ageRange : ${it.ageRange}, tone : ${it.tone}, shape : ${it.shape}, gender : ${it.gender}, image : ${it.image}, color : ${it.color}".also { message ->
                        CommonUtils.logError("d", message, Exception(message))
                    }
                    viewModel.view.showError(null)
                } else { // New profiles start with default playback and appearance settings
                    val profile = Profile(
                        username = it.name,
                        avatarColor = it.color,
                        avatarShape = it.shape,
                        avatarTone = it.tone,
                        url = it.image,
                        gender = it.gender,
                        ageRange = it.ageRange,
                        subtitleLanguage = SubtitleLanguage.NONE,
                        audioLanguage = AudioLanguage.AUTO,
                        appearance = Appearance.DARK

                    )
                    // Creation runs in the presenter's scope, and its outcome is handled by the
                    // presenter, not here.
                    viewModel.launch {
                        viewModel.createProfileCoroutine(profile)
                    }
                }
            }
        }
    }

    private fun showFragment(value: Fragment, addToBackStack: Boolean) {
        supportFragmentManager.commit {
            // replace swaps out whatever step currently fills the host container.
            replace(R.id.profileUpdateAvatarHostFragment, value)
            if (addToBackStack) addToBackStack(null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.loadAvatars()
    }
}
