/*
 * Shows one profile taken from the launching intent and offers deletion, an avatar and age editor,
 * and a name editor. UpdateProfilesSettingsPresenter handles deletion and reports back through
 * onDeleteSucceeded or onDeleteFailed, and both of these close the screen. Both editors are
 * started for result with request code 42. A returned profile is written back into this activity's
 * intent, so profileItem and the header show the edited values. ProfileConfirmDialogFragment calls
 * the dialog listener methods, and most of them dismiss the dialog and some also finish the
 * activity.
 */
package net.soldenia.android.ui.settings.profile.menu

import analytics.Screen
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.base.PresenterSheetFragment
import app.base.ScreenProvider
import net.soldenia.android.databinding.ActivityUpdateProfileSettingsMenuBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import messages.ToastUtils
import net.soldenia.android.ui.settings.menu.ProfileConfirmDialogFragment
import net.soldenia.androidmobilf.R
import profilemenu.UpdateProfilesSettingsPresenter
import profilemenu.UpdateProfilesSettingsView
import app.profile.data.ProfileItem
import app.channel.ClickDispatcher
import net.soldenia.android.ui.settings.profile.update.avatar.ProfileUpdateAvatarActivity
import net.soldenia.android.ui.settings.profile.update.name.ProfileUpdateNameActivity

class UpdateProfilesSettingsMenuActivity : PresenterSheetFragment<UpdateProfilesSettingsPresenter>(),
    UpdateProfilesSettingsView, ProfileConfirmDialogFragment.ProfileDialogListener,
    ScreenProvider {
    private val binding by viewBinding(ActivityUpdateProfileSettingsMenuBinding::class.java, CreateMethod.BIND)


    private val screen: Screen = Screen.SETTINGS_PROFILES_MENU
    private val viewModel = UpdateProfilesSettingsPresenter(this)

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun createPresenter() = viewModel


    /**
     * The getter reads the intent on every access, so it reflects the replacement made in
     * onActivityResult. It is null if the extra is missing.
     */
    val profileItem: ProfileItem?
        get() = intent.getParcelableExtra("ARG_PROFILE_ITEM")

    override fun onSwitchConfirmed(dialog: ProfileConfirmDialogFragment) {
        dialog.dismiss()
        finish()
    }

    override fun onDeleteConfirmed(dialog: ProfileConfirmDialogFragment) {
        // The profile id may be null if no profile was passed in. The activity only closes later,
        // through onDeleteSucceeded or onDeleteFailed.
        viewModel.deleteProfile(profileItem?.profileId)
        dialog.dismiss()
    }

    override fun onOneProfileDismissed(dialog: ProfileConfirmDialogFragment) {
        dialog.dismiss()
    }

    override fun onCancelRequested(dialog: ProfileConfirmDialogFragment) {
        dialog.dismiss()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_profile_settings_menu)
        binding.updateProfileToolbar.apply {
            setNavigationOnClickListener {  finish() }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both editors use 42, so one branch handles results from either of them. Cancelled
        // results and results without data leave the profile unchanged.
        if (requestCode == 42 && resultCode == Activity.RESULT_OK && data != null) {
            val value = data.getParcelableExtra<ProfileItem>("CURRENT_PROFILE_KEY")
            if (value != null) {
                // Writing into the intent updates the source that profileItem reads. Otherwise the
                // next onResume would rebind the stale profile, since onActivityResult is
                // delivered before onResume.
                intent?.putExtra("ARG_PROFILE_ITEM", value)
                bindProfile(value)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Binding happens on every resume, so the header and listeners follow the latest
        // profileItem. If there is no profile extra, nothing is bound and the buttons keep no
        // listeners.
        profileItem?.apply {
            bindProfile(this)
        }
    }

    fun bindProfile(profile: ProfileItem) {
        // Null colour and tone are passed as empty strings. The image is passed through unchanged.
        binding.updateProfileHeaderImage.loadAvatar(profile.image, profile.color.orEmpty(), profile.tone.orEmpty())
        binding.updateProfileHeaderTitle.text = profile.name
        // Listeners are replaced on each bind and read profileItem when tapped, not the profile
        // argument.
        // The prompt depends on whether the profile is the current one (ClickDispatcher 12).
        binding.updateProfileDeleteProfile.setOnClickListener(ClickDispatcher(this, 12))
        binding.updateProfileAvatarAgeButton.setOnClickListener {
            val profileItemAvatar = profileItem
            if (profileItemAvatar != null) {
                // The current profileItem is sent under CURRENT_PROFILE_KEY, which is the key read
                // back from the result. A null profile opens nothing.
                startActivityForResult(Intent(this, ProfileUpdateAvatarActivity::class.java).putExtra("CURRENT_PROFILE_KEY", profileItemAvatar), 42)
            }
        }
        binding.updateProfileNameButton.setOnClickListener {
            profileItem?.apply {
                startActivityForResult(Intent(this@UpdateProfilesSettingsMenuActivity, ProfileUpdateNameActivity::class.java).putExtra("CURRENT_PROFILE_KEY", this), 42)
            }
        }
    }

    override fun onDeleteSucceeded() {
        ToastUtils.show(this, R.string.profile_deleted_success_toast_message)
        finish()
    }

    override fun onDeleteFailed() {
        ToastUtils.show(this, R.string.profile_deleted_failed_toast_message)
        finish()
    }

    override fun getScreenInfo(): Screen = screen
}
