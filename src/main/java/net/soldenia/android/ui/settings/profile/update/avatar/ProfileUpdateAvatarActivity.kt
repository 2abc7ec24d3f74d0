/*
 * Runs the avatar-editing flow as a chain of fragments in one host container: age range, then
 * avatar picture, then background colour. onCreate asks the presenter to load avatars, and
 * showOptions then shows the age screen and keeps the colour palette for later steps. Each
 * selection copies its choice into the shared currentProfile and shows the next fragment on the
 * back stack. Only the final colour choice is sent through presenter.updateProfile; the earlier
 * choices stay local in currentProfile until then.
 */
package net.soldenia.android.ui.settings.profile.update.avatar

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import net.soldenia.androidmobilf.R
import profilebackground.ProfileBackgroundFragment
import app.settings.profile.BaseEditProfilePresenter
import app.settings.profile.BaseProfileUpdateActivity
import profilepicture.ProfilePictureFragment
import app.profile.AgeRangeItem
import app.profile.AvatarColors
import app.profile.AvatarShapeItem
import app.profile.ProfileAgeFragment

class ProfileUpdateAvatarActivity : BaseProfileUpdateActivity() {
    /**
     * Built once with this activity, and createPresenter hands back this same instance, so calls
     * made here and through the base class reach one presenter.
     */
    private val presenter = BaseEditProfilePresenter(this)

    override fun createPresenter() = presenter

    /**
     * Stays null until showOptions runs; later fragments are built with whatever value it holds at
     * that moment.
     */
    private var avatarColors: AvatarColors? = null

    override fun onAgeValueSelected(ageRangeItem: AgeRangeItem) {
        // If currentProfile is null, the safe call leaves it null and the next fragment gets null.
        currentProfile =
            currentProfile?.copy(
                ageRange = ageRangeItem.ageRangeKey
            )
        // Added to the back stack, so back from the picture step returns to the age screen.
        replaceFragment(
            ProfilePictureFragment.newInstance(
                currentProfile,
                ageRangeItem,
                avatarColors
            ),
            true
        )
    }

    override fun onAvatarSelected(avatarType: String, item: AvatarShapeItem) {
        currentProfile =
            currentProfile?.copy(
                image = item.avatarPicture,
                tone = avatarType,
                shape = item.avatarKey,
                gender = item.avatarGender
            )

        replaceFragment(
            ProfileBackgroundFragment.newInstance(
                currentProfile,
                avatarColors
            ),
            true
        )
    }

    override fun onColorChanged(color: String) {
        // With no loaded profile the colour edit is dropped, not sent.
        val profileItem = currentProfile ?: return
        presenter.updateProfile(
            profileItem.copy(
                color = color
            )
        )
    }

    private fun replaceFragment(
        fragment: Fragment,
        addToBackStack: Boolean
    ) {
        supportFragmentManager.commit {
            replace(R.id.profileUpdateAvatarHostFragment, fragment)
            // With null as the name, entries can only be popped in order, not by name.
            if (addToBackStack) this.addToBackStack(null)
        }
    }

    override fun showOptions(
        ageValues: List<AgeRangeItem>,
        colors: AvatarColors
    ) {
        // The first screen is not added to the back stack, so there is no empty container to
        // return to. The colours are stored afterwards, but they are first read when the picture
        // step is built.
        replaceFragment(ProfileAgeFragment.newInstance(currentProfile, ageValues), false)
        this.avatarColors = colors
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.loadAvatars()
    }
}
