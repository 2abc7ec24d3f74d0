/*
 * Lets the user pick a starting profile. On each resume the presenter loads profiles, given the
 * list passed in the intent extra, and then calls `showProfiles`, `showEmptyState`, `showError` or
 * `setLoading`. Clicking a profile asks the presenter to make it current. `onProfileSet` then
 * clears the stored need-select flag and restarts into the main activity. The add button and the
 * empty state both open profile creation with a blank `ProfileItem` and finish this screen.
 */
package net.soldenia.android.ui.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import app.base.PresenterSheetFragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import messages.showToast
import net.soldenia.android.databinding.ActivitySelectStartProfileBinding
import app.profile.data.ProfileItem
import net.soldenia.android.ui.settings.profile.create.CreateProfileActivity
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.Profile
import net.soldenia.core.services.SharedPrefService
import kotlinx.coroutines.launch
import onboarding.SelectStartProfilePresenter
import onboarding.getProfilesCoroutine
import onboarding.setCurrentProfileCoroutine
import onboarding.StartProfileView
import app.profile.data.ProfileListAdapter
import common.CommonUtils.Companion.getErrorStringRes
import net.soldenia.android.ui.main.MainActivity

class SelectStartProfileActivity : PresenterSheetFragment<Any>(), StartProfileView {
    val binding: ActivitySelectStartProfileBinding by viewBinding(CreateMethod.INFLATE)

    /**
     * The presenter is built at field initialisation, and `createPresenter` returns this same
     * instance typed as `Any`.
     */
    private var presenter: SelectStartProfilePresenter =
        SelectStartProfilePresenter(this)
    private val profileAdapter = ProfileListAdapter(::onProfileClicked)

    override fun onProfileSet() {
        // The flag is written before the restart, so the main activity does not ask for a profile
        // again.
        SharedPrefService.writeNeedSelectProfile(false)
        MainActivity.restartToMainActivity(this)
    }

    override fun showProfileSelector() {
        binding.description.isVisible = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The back arrow icon is set only when no profile list came in the extra.
        if (readProfilesExtra().isEmpty()) {
            binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_left)
        }
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        binding.addProfileButton.setOnClickListener {
            val intent = Intent(this, CreateProfileActivity::class.java)
                .putExtra("CURRENT_PROFILE_KEY", ProfileItem())
            startActivity(intent)
            finish()
        }
        binding.profiles.apply {
            setHasFixedSize(true)
            adapter = profileAdapter
        }
    }

    override fun onResume() {
        super.onResume()
        // The extra list is read again on every resume, and it is empty when absent.
        presenter.launch { presenter.getProfilesCoroutine(readProfilesExtra()) }
    }

    /**
     * On profile clicked, set it as the current profile
     */
    fun onProfileClicked(profile: ProfileItem) {
        presenter.launch { presenter.setCurrentProfileCoroutine(profile) }
    }

    override fun createPresenter(): Any = presenter

    override fun setLoading(isLoading: Boolean) {
        // The list is hidden when loading starts and becomes visible again only in the
        // `showProfiles` commit callback. Hiding the loader after an error leaves the list hidden.
        if (isLoading) {
            binding.profiles.isVisible = false
            binding.loader.show()
        } else {
            binding.loader.hide()
        }
    }

    override fun showError(error: ApiException?) {
        showToast(getErrorStringRes(error))
    }

    /**
     * Missing extras or a missing key both yield an empty list.
     */
    fun readProfilesExtra(): List<Profile> =
        intent.extras?.getParcelableArrayList<Profile>("EXTRA_PICK_FROM_LIST") ?: emptyList()


    /**
     * Does the same as the add profile button.
     */
    override fun showEmptyState() {
        val intent = Intent(this, CreateProfileActivity::class.java)
            .putExtra("CURRENT_PROFILE_KEY", ProfileItem())
        startActivity(intent)
        finish()
    }

    override fun showProfiles(profiles: List<ProfileItem>) {
        // Visibility is set in the commit callback, so the list appears only once the new items
        // are applied.
        profileAdapter.submitList(profiles) {
            binding.profiles.isVisible = true
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            // `NEW_TASK` together with `CLEAR_TASK` drops the existing task, so this screen starts
            // as the only activity in it.
            return Intent(context, SelectStartProfileActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
    }
}
