/*
 * Shows the account's profiles in a list and routes taps either to the editing menu for one
 * profile or to the creation flow for a new one. RecordsRefreshDelay is the presenter, and this
 * activity is its view: it calls back into setLoading, showError and showProfiles. onResume turns
 * on the loading view and starts loadProfiles in the presenter's coroutine scope. The result is
 * passed to the adapter. The adapter's two callbacks open UpdateProfilesSettingsMenuActivity or
 * CreateProfileActivity.
 */
package net.soldenia.android.ui.settings.profile

import analytics.Screen
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.PresenterSheetFragment
import app.base.ScreenProvider
import net.soldenia.android.databinding.ActivityProfilesBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import kotlinx.coroutines.launch
import messages.ToastUtils
import net.soldenia.android.ui.settings.profile.create.CreateProfileActivity
import net.soldenia.android.ui.settings.profile.menu.UpdateProfilesSettingsMenuActivity
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.ApiException
import app.profile.data.ProfileItem
import app.profile.data.ProfileListAdapter
import app.profile.data.ProfileListItem
import app.profile.data.ProfileListView
import profiles.RecordsRefreshDelay
import common.CommonUtils

class ProfilesActivity : PresenterSheetFragment<RecordsRefreshDelay>(), ProfileListView, ScreenProvider {
    /**
     * CreateMethod.BIND binds to a view hierarchy that already exists, so binding may only be read
     * after setContentView in onCreate has inflated the layout.
     */
    private val binding by viewBinding(ActivityProfilesBinding::class.java, CreateMethod.BIND)


    private val screen: Screen = Screen.SETTINGS_PROFILES
    /**
     * The presenter is built at construction with this activity as its view, and createPresenter
     * returns this same instance.
     */
    private val viewModel = RecordsRefreshDelay(this)
    /**
     * Row taps reach onProfileClicked with the tapped item, and taps on the add entry reach
     * onAddProfileClicked.
     */
    private val adapter = ProfileListAdapter(::onProfileClicked, ::onAddProfileClicked)

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun createPresenter(): RecordsRefreshDelay = viewModel

    override fun setLoading(isLoading: Boolean) {
        binding.profilesLoadingView.isVisible = isLoading
    }

    override fun showError(throwable: ApiException) {
        ToastUtils.show(this, CommonUtils.getErrorStringRes(throwable))
    }

    override fun showProfiles(profiles: List<ProfileListItem>) {
        adapter.submitList(profiles, null)
    }

    override fun getScreenInfo(): Screen = screen

    private fun onProfileClicked(profile: ProfileItem) {
        // This is the adapter's total item count minus one. For example, an adapter holding 4
        // items sends 3 as ARG_NB_PROFILES.
        val lastProfileIndex = adapter.itemCount - 1
        startActivity(
            Intent(this, UpdateProfilesSettingsMenuActivity::class.java).apply {
                putExtra("ARG_PROFILE_ITEM", profile)
                putExtra("ARG_NB_PROFILES", lastProfileIndex)
            }
        )
    }

    private fun onAddProfileClicked() {
        // A freshly constructed ProfileItem is passed as the starting profile that the creation
        // steps fill in.
        Intent(this, CreateProfileActivity::class.java)
            .putExtra("CURRENT_PROFILE_KEY", ProfileItem())
            .also { startActivity(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profiles)
        binding.profilesSettingsToolbar.apply {
            // Making the toolbar the support action bar and wiring its navigation icon to finish
            // gives the toolbar a working back arrow.
            setSupportActionBar(this)
            setNavigationOnClickListener { finish() }
        }
        binding.profilesSettingsRecycler.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = this@ProfilesActivity.adapter
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the foreground, so the list is reloaded after a profile is
        // created, edited or deleted elsewhere.
        viewModel.view.setLoading(true)
        viewModel.launch {
            viewModel.loadProfiles()
        }
    }
}
