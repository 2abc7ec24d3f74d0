/*
 * Shows a multi-program entry (a replay collection, a search result, or a deep-linked content or
 * collection) as a header above a tabbed list of programs, and acts as the view for
 * MultiProgramPresenter. What to load comes from either a NavArgs extra or the intent's URI path.
 * handleNavArgs turns that into one presenter request and runs again on every resume and session
 * restart. The presenter answers through the view callbacks: showEntry fills the header,
 * showChannels fills the list and refreshes any open program bottom sheet, and the remaining
 * callbacks hand off to playback, scheduling or a delete confirmation.
 */
package net.soldenia.android.ui.program.multi

import analytics.Screen
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import app.base.PresenterSheetFragment
import app.base.ScreenProvider
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import messages.showToast
import kotlinx.parcelize.Parcelize
import logging.logError
import app.image.VideoHeight
import app.image.PromoState
import app.program.multi.MultiProgramPresenter
import app.program.multi.MultiProgramView
import app.ui.ViewHelpers
import net.soldenia.android.databinding.ActivityMultiProgramBinding
import net.soldenia.android.databinding.DeleteRecordingAlertButtonsBinding
import app.search.model.MultiProgramItem
import app.search.model.ProgramItem
import net.soldenia.android.ui.program.multi.submenu.MultiProgramSubMenuTab
import net.soldenia.androidmobilf.R
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.ProgramData
import fenverel.ProgramAdapter
import ui.item.RecordItem
import app.portal.ui.ReplayItem
import app.portal.ui.UICollectionItem
import search.SearchResultItem
import app.galrotix.MultiProgramBottomSheetFragment
import helpers.notNullPair
import app.ui.ViewHelpers.setTextOrHide

class MultiProgramActivity : PresenterSheetFragment<MultiProgramPresenter>(),
    MultiProgramView, ScreenProvider {

    /**
     * The two ways of opening this screen are a replay collection item or a search result id with
     * its content type. Being Parcelable lets either travel as one intent extra, which
     * handleNavArgs tells apart with when.
     */
    sealed class NavArgs : Parcelable {
        @Parcelize
        data class Replay(val collectionItem: UICollectionItem) : NavArgs()

        @Parcelize
        data class Search(
            val queryId: String,
            val contentType: SearchResultItem.ContentType,
        ) : NavArgs()
    }

    /**
     * No screen of its own: the tab listener reports the multiprogram tab screens.
     */
    override fun getScreenInfo(): Screen? = null

    /**
     * Declared before adapter on purpose. The bound reference presenter::requestNavigation reads
     * this property while adapter is initialised, so it would be null if the order were swapped.
     */
    private val presenter: MultiProgramPresenter = MultiProgramPresenter(this)

    override fun createPresenter() = presenter

    /**
     * Item taps go straight to the presenter's navigation request. The second callback opens the
     * per-program bottom sheet.
     */
    private val adapter = ProgramAdapter(presenter::requestNavigation, ::openBottomSheet)

    val binding: ActivityMultiProgramBinding by viewBinding(ActivityMultiProgramBinding::class.java, CreateMethod.INFLATE)

    /**
     * Re-read from the intent extras on each access rather than cached. Anything that is not a
     * NavArgs, including a missing extra, yields null, which handleNavArgs treats as the deep-link
     * or no-input case.
     */
    val navArgs: NavArgs?
        get() {
            val arg = intent.extras?.get(EXTRA_NAV_ARGS)
            return if (arg is NavArgs) arg else null
        }
    /**
     * Only used by the Replay branch of handleNavArgs. A missing or non-String extra gives null.
     */
    private val portalId: String?
        get() {
            val arg = intent.extras?.get(PORTAL_ID_ARGS)
            return if (arg is String) arg else null
        }

    /**
     * getOrElse covers a position outside the enum range, such as -1 when no tab is selected, and
     * falls back to ALL. Position 1 maps to values()[1] because the tabs are added in enum order.
     */
    override fun getSelectedTab(): MultiProgramSubMenuTab =
        MultiProgramSubMenuTab.values()
            .getOrElse(index = binding.subMenuTabLayout.selectedTabPosition, defaultValue = { MultiProgramSubMenuTab.ALL })

    override fun navigateToDetails(replayItem: ReplayItem) {
        playReplay(replayItem)
    }

    override fun navigateToPlayer(recordItem: RecordItem) {
        playRecordedProgram(recordItem)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        firebaseAnalytics = Firebase.analytics

        setSupportActionBar(binding.toolbarView)
        binding.toolbarView.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.title = ""
        // init top menu
        MultiProgramSubMenuTab.values().forEachIndexed { index, entry ->
            // create one tab per entry, the first one selected
            binding.subMenuTabLayout.addTab(
                binding.subMenuTabLayout.newTab().apply {
                    setText(entry.titleTextResId)
                    // The tag carries the enum entry so MultiProgramTabListener can recover it
                    // without index arithmetic.
                    tag = entry
                },
                index == 0
            )
        }
        // Registered after the tabs are added, so selecting the first tab during setup does not
        // notify the presenter. Only later user selections call showTabItems.
        binding.subMenuTabLayout.addOnTabSelectedListener(MultiProgramTabListener(this))
        // init list view
        binding.programsListView.apply {
            setHasFixedSize(true)
            adapter = this@MultiProgramActivity.adapter
        }
    }

    /**
     * Reloads from the nav args on every resume, not just the first, so returning to the screen
     * refreshes its content.
     */
    override fun onResume() {
        super.onResume()
        handleNavArgs()
    }

    override fun onSessionRestarted() {
        handleNavArgs()
    }

    override fun deleteRecording(title: String, recordingId: String, askConfirmation: Boolean) {
        // The dialog uses custom buttons instead of the builder's positive and negative buttons,
        // so each click handler must dismiss the dialog itself. Deletion is only requested after
        // the user confirms.
        if (askConfirmation) {
            val buttonsBinding = DeleteRecordingAlertButtonsBinding.inflate(LayoutInflater.from(this))
            val dialog = AlertDialog.Builder(ContextThemeWrapper(this, R.style.AlertDialogTheme))
                .setTitle(title)
                .setView(buttonsBinding.root)
                .show()
            buttonsBinding.cancelButton.setOnClickListener { dialog.dismiss() }
            buttonsBinding.confirmButton.setOnClickListener {
                dialog.dismiss()
                presenter.requestDeleteRecording(recordingId)
            }
        } else {
            presenter.requestDeleteRecording(recordingId)
        }
    }

    override fun refresh() {
        showToast(R.string.error_generic)
    }

    override fun showGenericError() {
        showToast(R.string.error_generic)
    }

    override fun showNoContentAndFinish() {
        showToast(R.string.search_no_content, false)
        finish()
    }

    /**
     * Despite its name, this shows the deletion-success toast and then reloads the whole entry
     * through handleNavArgs.
     */
    override fun showEmptyState() {
        // Refresh page
        showToast(R.string.recording_deleted_toast_success)
        handleNavArgs()
    }

    override fun setLoading(show: Boolean) {
        binding.subMenuTabLayout.isVisible = show
    }

    override fun showChannels(item: List<ProgramItem>, displayTuneButton: Boolean) {
        // The callback runs once the list diff is applied. Only then does scrolling to the top hit
        // the new first item, and it is skipped for an empty list.
        adapter.submitList(item) {
            if (displayTuneButton && item.isNotEmpty()) binding.programsListView.scrollToPosition(0)
        }
        // At most one program sheet is expected, so only the first one found is refreshed.
        val currentSheet = supportFragmentManager.fragments
            .filterIsInstance<MultiProgramBottomSheetFragment>()
            .firstOrNull()
        currentSheet?.let { bottomSheet ->
            // refresh the opened sheet with the updated version of its program
            val newProgramItem = item
                .filter { programItem ->
                    programItem.id == bottomSheet.programArgument?.id &&
                        programItem.javaClass == bottomSheet.programArgument?.javaClass
                }
                .takeIf { it.isNotEmpty() }
                ?.get(0)
                ?: return
            // Storing the new item in the arguments as well as rebinding keeps the sheet's
            // arguments in step with what it displays.
            bottomSheet.arguments?.putParcelable(EXTRA_PROGRAM_ARG, newProgramItem)
            bottomSheet.bindProgram(newProgramItem)
        }
    }

    override fun showProgram(data: ProgramData, displayTuneButton: Boolean) {
        scheduleRecording(data, displayTuneButton)
    }

    override fun startLive(url: String, channelId: String, channelNumber: Int, access: PromoState) {
        playLiveStream(url, channelId, channelNumber, access)
    }

    override fun showEntry(data: MultiProgramItem) {
        data.headerImageUrl?.let {
            ViewHelpers.loadImageWithTransform(binding.headerImage, FormattedImgUrl(it, VideoHeight.H200), 0)
        } ?: run { binding.headerImage.isVisible = false }
        binding.title.text = data.title
        binding.description.setTextOrHide(data.description)
        binding.genre.setTextOrHide(data.genre)
        val producers = data.producers?.let { getString(R.string.search_program_producers, it) }
        val casting = data.casting?.let { getString(R.string.search_program_casting, it) }
        // With both producers and casting present, they are combined into one full-casting string.
        // Otherwise whichever one exists is shown, and setTextOrHide receives null when neither
        // does. For example, producers only gives just the producers line.
        binding.fullCasting.setTextOrHide(
            notNullPair(producers, casting)
                ?.let { getString(R.string.search_program_full_casting, producers, casting) }
                ?: producers
                ?: casting
        )
        ViewHelpers.setParentalRatingIcon(binding.parentalImage, data.parentalRating)
    }

    fun handleNavArgs() {
        // navArgs is evaluated again in each branch, and the smart cast does not apply to a custom
        // getter, hence the explicit casts.
        when (navArgs) {
            is NavArgs.Replay -> {
                // retrieve collection
                presenter.retrieveCollection(
                    (navArgs as NavArgs.Replay).collectionItem,
                    portalId
                )
            }
            is NavArgs.Search -> {
                // retrieve search query
                val contentType = (navArgs as NavArgs.Search).contentType
                // Collection results go to requestCollectionUpdate and multi-program results go to
                // requestContentUpdate. Both use the single-argument form, unlike the deep-link
                // path. Any other type closes the screen.
                when (contentType) {
                    SearchResultItem.ContentType.COLLECTION -> {
                        presenter.requestCollectionUpdate((navArgs as NavArgs.Search).queryId)
                    }
                    SearchResultItem.ContentType.MULTI_PROGRAM -> {
                        presenter.requestContentUpdate((navArgs as NavArgs.Search).queryId)
                    }
                    else -> {
                        // unsupported search result type
                        logError("MultiProgramActivity", "unsupported search content type $contentType", null)
                        showNoContentAndFinish()
                    }
                }
            }
            else -> {
                // Deep link path, e.g. /content/42/play calls requestContentUpdate("42", true) and
                // /collection/7 calls requestCollectionUpdate("7", false). With no id segment it returns
                // silently. An unknown first segment does nothing.
                if (intent.data != null) {
                    // check URI if data provided: /<content|collection>/<id>[/play]
                    val pathSegments = intent.data?.pathSegments
                    // Computed before the id check, so a path like /content/42/play still reads
                    // "play" from the third segment.
                    val isPlayable = pathSegments?.getOrNull(2) == "play"
                    val linkId = pathSegments?.getOrNull(1) ?: return
                    when (pathSegments.getOrNull(0)) {
                        "content" -> presenter.requestContentUpdate(linkId, isPlayable)
                        "collection" -> presenter.requestCollectionUpdate(linkId, isPlayable)
                    }
                } else if (navArgs == null) {
                    logError("MultiProgramActivity", "no input data has been provided", null)
                    showNoContentAndFinish()
                }
            }
        }
    }

    private fun openBottomSheet(programItem: ProgramItem) {
        MultiProgramBottomSheetFragment.newInstance(programItem)
            .show(supportFragmentManager, "javaClass")
    }

    /**
     * Holds the activity so it can reach its private presenter, since a nested class may access
     * the outer class's private members. The cast is sound only while every tab is tagged in
     * onCreate.
     */
    private class MultiProgramTabListener(
        private val delegate: MultiProgramActivity,
    ) : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.tag?.let { tag ->
                delegate.presenter.showTabItems(tag as MultiProgramSubMenuTab, true)
            }
        }

        /**
         * Unselect and reselect are no-ops, so tapping the current tab again does not reload it.
         */
        override fun onTabUnselected(tab: TabLayout.Tab?) {}

        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }

    companion object {
        private const val EXTRA_NAV_ARGS = "EXTRA_NAV_ARGS"
        private const val PORTAL_ID_ARGS = "PORTAL_ID_ARGS"
        private const val EXTRA_PROGRAM_ARG = "PROGRAM_ARG"

        /**
         * Convenience overload with portalId defaulting to null, which only the Replay branch
         * reads.
         */
        fun newIntent(context: Context, navArgs: NavArgs, portalId: String? = null) = createIntent(context, navArgs, portalId)

        /**
         * Both extras are always written. A null portalId is stored as a null extra and later
         * reads back as null.
         */
        fun createIntent(context: Context, navArgs: NavArgs, portalId: String?): Intent = Intent(context, MultiProgramActivity::class.java)
            .putExtra(EXTRA_NAV_ARGS, navArgs)
            .putExtra(PORTAL_ID_ARGS, portalId)
    }
}
