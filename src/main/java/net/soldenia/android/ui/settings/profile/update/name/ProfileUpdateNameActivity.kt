/*
 * Shows a name-editing fragment built from currentProfile and turns each name change into a
 * presenter.updateProfile call on a copy of that profile.
 */
package net.soldenia.android.ui.settings.profile.update.name

import android.os.Bundle
import androidx.fragment.app.commit
import net.soldenia.androidmobilf.R
import app.settings.profile.BaseEditProfilePresenter
import app.settings.profile.BaseProfileUpdateActivity
import profile.name.ProfileNameFragment

class ProfileUpdateNameActivity : BaseProfileUpdateActivity() {
    private val presenter = BaseEditProfilePresenter(this)

    override fun createPresenter() = presenter

    override fun onNameChanged(name: String) {
        // With no loaded profile, the name edit is dropped and not sent.
        val profileItem = currentProfile ?: return
        presenter.updateProfile(
            profileItem.copy(
                name = name
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built from currentProfile as it stands right after super.onCreate.
        val nameFragment = ProfileNameFragment.newInstance(currentProfile)
        supportFragmentManager.commit {
            replace(R.id.profileUpdateAvatarHostFragment, nameFragment)
        }
    }
}
