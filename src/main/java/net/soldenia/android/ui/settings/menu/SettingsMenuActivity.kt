/*
 * Main settings screen that renders the menu built by SettingsMenuPresenter and carries out the
 * navigation the presenter asks for. The presenter rebuilds the menu on every onResume and pushes
 * it back through showMenuItems. setLoading and showMessage switch the screen between the loader,
 * the list and the error view. Profile row clicks reach the presenter through
 * ChangeProfileRequestHandler. Other actions arrive as view callbacks that either start the
 * matching settings activity or restart to the main screen.
 */
package net.soldenia.android.ui.settings.menu

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.base.PresenterSheetFragment
import app.base.ScreenProvider
import net.soldenia.android.databinding.ActivitySettingsMenuBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import net.soldenia.android.ui.main.MainActivity
import messages.ToastUtils
import net.soldenia.android.ui.settings.language.LanguageSettingsActivity
import net.soldenia.android.ui.settings.language.LanguageType
import net.soldenia.android.ui.settings.profile.ProfilesActivity
import net.soldenia.android.ui.settings.profile.create.CreateProfileActivity
import net.soldenia.android.ui.settings.purchasecode.EditPurchaseCodeActivity
import net.soldenia.android.ui.settings.recording.RecordingSettingsActivity
import net.soldenia.android.ui.settings.subscriptions.SettingsSubscriptionsActivity
import net.soldenia.android.ui.settings.terms.TermSettingsActivity
import net.soldenia.android.ui.settings.usage.videosettings.VideoQualitySettingsActivity
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.model.Term
import app.profile.data.ProfileItem
import settings.profiles.ProfileData
import analytics.Screen
import settings.list.SettingsAdapter
import settings.list.SettingsItemDecoration
import settings.list.SpinnerViewHolder
import app.settings.menu.SettingsMenuPresenter
import app.settings.menu.SettingsMenuView
import text.StringOrResId as StringOrResource

open class SettingsMenuActivity : PresenterSheetFragment<SettingsMenuPresenter>(), SettingsMenuView, ScreenProvider {
    /**
     * Binds to the layout already set with setContentView, so it is only usable after that call in
     * onCreate.
     */
    private val binding by viewBinding(ActivitySettingsMenuBinding::class.java, CreateMethod.BIND)


    private val screen = Screen.SETTINGS

    override fun getScreenInfo(): Screen? = screen

    /**
     * Created together with the activity, so it is available to createPresenter and to the
     * adapter's profile handler from the start.
     */
    private var presenter = SettingsMenuPresenter(this)

    override fun createPresenter() = presenter

    /**
     * The handler holds this activity so that profile clicks in the list can reach the private
     * presenter.
     */
    private val adapter = SettingsAdapter(ChangeProfileRequestHandler(this))

    override fun openProfiles() {
        startActivity(Intent(this, ProfilesActivity::class.java))
    }

    /**
     * Replaces the list with the error view; the retry action set in onCreate rebuilds the menu.
     */
    override fun showMessage(messageId: Int) {
        binding.settingsLoadError.errorText = StringOrResource(resId = messageId)
        binding.settingsLoadError.visibility = View.VISIBLE
        binding.settings.visibility = View.GONE
    }

    /**
     * Showing the loader hides both the list and the error view. Hiding it reveals nothing,
     * because the list comes back only when showMenuItems commits new entries.
     */
    override fun setLoading(isVisible: Boolean) {
        if (isVisible) {
            binding.settingsLoader.show()
            binding.settings.visibility = View.GONE
            binding.settingsLoadError.visibility = View.GONE
        } else {
            binding.settingsLoader.hide()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_settings_menu)
        setSupportActionBar(binding.settingsMenuToolbar)

        binding.settingsMenuToolbar.setNavigationOnClickListener { finish() }
        binding.settingsLoadError.apply {
            doOnRetry = { presenter.buildSettingsMenu() }
        }

        binding.settings.apply {
            setHasFixedSize(true)
            addItemDecoration(SettingsItemDecoration(this@SettingsMenuActivity))
            setItemAnimator(null)
            adapter = this@SettingsMenuActivity.adapter
        }
    }

    /**
     * Rebuilding on every resume means changes made in screens opened from this menu are reflected
     * when the user comes back.
     */
    override fun onResume() {
        super.onResume()
        presenter.buildSettingsMenu()
    }

    override fun showMenuItems(settingsEntries: List<SettingMenu>) {
        // Show the list once the new entries are applied
        adapter.submitList(settingsEntries) { binding.settings.visibility = View.VISIBLE }
    }

    override fun showRightsRefreshed() {
        ToastUtils.showToast(
            this,
            R.string.activity_settings_rights_refresh_successful
        )
    }

    override fun openParentalCodePage() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://tv.example/code")))
    }

    /**
     * Logging off and refreshing profiles both restart into the main activity rather than just
     * finishing this screen.
     */
    override fun logOff() {
        MainActivity.restartToMainActivity(this)

    }

    override fun openRecordingSettings() {
        startActivity(Intent(this, RecordingSettingsActivity::class.java))
    }

    override fun openPurchaseCodeSettings() {
        startActivity(Intent(this, EditPurchaseCodeActivity::class.java))
    }

    /**
     * LanguageSettingsActivity reads this LanguageType extra to choose its presenter and title;
     * openAudioLanguageSettings sends AUDIO the same way.
     */
    override fun openSubtitleLanguageSettings() {

        val intent = Intent(this, LanguageSettingsActivity::class.java).apply {
            putExtra(
                LanguageType.LANGUAGE_TYPE_KEY,
                LanguageType.SUBTITLE
            )
        }
        startActivity(intent)
    }

    /**
     * Works only for rows that are currently laid out; an off-screen position, or a row that is
     * not a SpinnerViewHolder, is silently ignored.
     */
    override fun setSpinnerVisible(position: Int, visible: Boolean) {

        val spinnerHolder =
            binding.settings.findViewHolderForAdapterPosition(position) as? SpinnerViewHolder

        spinnerHolder?.spinner?.visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    override fun openTerm(term: Term) {
        // The selected term travels to the next screen as an extra under "CURRENT_TERM_KEY".
        val intent = Intent(this, TermSettingsActivity::class.java).putExtra(
            "CURRENT_TERM_KEY",
            term,
        )
        startActivity(intent)
    }

    override fun refreshProfiles() {
        MainActivity.restartToMainActivity(this)
    }

    /**
     * Handle the change of profile click.
     */
    class ChangeProfileRequestHandler(private val receiver: SettingsMenuActivity) : (ProfileData) -> Unit {
        /**
         * A known profile id asks the presenter to switch profiles. A null id opens profile
         * creation instead, with an empty ProfileItem under "CURRENT_PROFILE_KEY".
         */
        override fun invoke(pProfile: ProfileData) {
            val profileId = pProfile.profileId

            if (profileId != null) {
                receiver.presenter.changeProfileId(profileId)
            } else {
                receiver.startActivity(Intent(receiver, CreateProfileActivity::class.java).putExtra("CURRENT_PROFILE_KEY", ProfileItem()))
            }
        }
    }

    override fun openVideoQualitySettings() {
        startActivity(Intent(this, VideoQualitySettingsActivity::class.java))
    }

    override fun openAudioLanguageSettings() {
        val intent = Intent(this, LanguageSettingsActivity::class.java).apply {
            putExtra(
                LanguageType.LANGUAGE_TYPE_KEY,
                LanguageType.AUDIO
            )
        }
        startActivity(intent)
    }

    override fun openSubscriptions() {
        val intent = Intent(this, SettingsSubscriptionsActivity::class.java)
        startActivity(intent)
    }
}
