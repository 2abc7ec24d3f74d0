/*
 * Shows the details of one program and lets the user act on it through a presenter. The screen
 * learns which program to show from a NavArgs value stored in the launching intent under
 * "EXTRA_NAV_ARGS". On each resume, onResume picks the presenter load method that matches the
 * NavArgs variant. The presenter then calls back the ProgramView methods here to render the
 * program, confirm a deletion, show toasts or move on to playback. The companion builds the intent
 * with the same extra keys that the navArgs getter and the Replay branch read back, so the keys on
 * both sides must stay equal.
 */
package net.soldenia.android.ui.program.single

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.base.PresenterSheetFragment
import app.base.ScreenProvider
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import app.collections.util.joinActorNames
import app.collections.util.joinDirectorNames
import app.kotlin.internal.CommonUtils
import app.ui.ViewHelpers
import app.image.PromoState
import app.image.VideoHeight
import kotlinx.parcelize.Parcelize
import app.search.model.ProgramItem
import net.soldenia.android.databinding.ActivityProgramBinding
import net.soldenia.android.databinding.DeleteRecordingAlertButtonsBinding
import net.soldenia.androidmobilf.R
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.ProgramData
import program.presenter.ProgramPresenter
import program.presenter.ProgramView
import ui.item.RecordItem
import app.portal.ui.ReplayItem
import analytics.Screen
import app.suggestion.Suggestion
import messages.ToastUtils
import helpers.notNullPair
import app.ui.ViewHelpers.setTextOrHide

class ProgramActivity :
    PresenterSheetFragment<ProgramPresenter>(), ProgramView, ScreenProvider {

    override fun getScreenInfo() = Screen.CONTENT_DETAILS

    /**
     * The presenter is built eagerly with this screen as its view, and createPresenter returns the
     * same instance. Calls made from onResume and the callbacks it sends back therefore share one
     * presenter.
     */
    private var viewModel = ProgramPresenter(this)

    /**
     * The binding delegate inflates ActivityProgramBinding itself on first access, so no parent
     * view is needed.
     */
    private val binding by viewBinding(ActivityProgramBinding::class.java, CreateMethod.INFLATE)

    override fun createPresenter(): ProgramPresenter {
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The inflated root must be the content view before its toolbar can be installed as the
        // action bar.
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        // setup navigation button
        binding.toolbar.setNavigationOnClickListener { finish() }
        // The title is cleared so the toolbar shows no default text above the program header.
        supportActionBar?.title = ""
    }

    override fun onResume() {
        super.onResume()

        // The load is repeated on every resume, not only once at creation, so a return to this
        // screen fetches the data again. navArgs is a property with a custom getter, so Kotlin
        // cannot smart-cast it, and each branch casts it explicitly.
        when (navArgs) {
            is NavArgs.Recording ->
                viewModel.loadRecording((navArgs as NavArgs.Recording).recordItem)
            is NavArgs.SuggestedRecording ->
                viewModel.queryProgramForPlayParams((navArgs as NavArgs.SuggestedRecording).suggestedProgram)
            is NavArgs.Replay ->
                viewModel.fetchReplayProgram(
                    (navArgs as NavArgs.Replay).replayItem,
                    intent.extras?.get("PORTAL_ID_ARGS") as? String
                )
            is NavArgs.Search ->
                viewModel.fetchSearchProgram((navArgs as NavArgs.Search).contentId)
            // navArgs is null when the extra is absent or is not a NavArgs. Logging then showError
            // gives a toast and closes the screen.
            null -> {
                CommonUtils.logError("ProgramActivity", "no input data has been provided", null)
                showError()
            }
        }
    }

    /**
     * View methods called by the presenter
     */

    override fun showProgram(program: ProgramItem) {
        // With no image URL, the header is hidden instead of being left empty.
        program.imageUrl?.let {
            ViewHelpers.loadImageWithTransform(binding.headerImage, FormattedImgUrl(it, VideoHeight.H200), 0)
        } ?: run {
            binding.headerImage.visibility = View.GONE
        }
        // With no time range, the ring is hidden. With a time range, the ring is always shown, but
        // its progress part is only made visible for a live program that is not coming. Otherwise
        // the progress visibility keeps its layout value.
        program.timeRange?.let {
            binding.liveProgressRing.apply {
                // we only display the progress bar for ongoing live
                if (program is ProgramItem.LiveOrComingProgram && !program.isComing) {
                    setProgressVisibility(View.VISIBLE)
                }
                setLiveData(it, null)
                refreshData()
            }
            binding.liveProgressRing.visibility = View.VISIBLE
        } ?: run {
            binding.liveProgressRing.visibility = View.GONE
        }
        binding.title.text = program.title
        // Each button tap is sent back to the presenter with both the program and the chosen
        // action.
        binding.actionsButtonBar.populateButtons(program.actions) { action ->
            viewModel.onAction(program, action)
        }
        binding.timingInfo.setTextOrHide(program.getTimingInfo(this))
        binding.subtitle.setTextOrHide(program.subtitle)
        binding.description.setTextOrHide(program.description)
        binding.genre.setTextOrHide(program.genre)

        // full casting
        binding.fullCasting.apply {
            // Each text is null when casting is null or when the join returns null, and the null
            // then feeds the fallback chain below.
            val directorsText = program.casting?.joinDirectorNames()?.let {
                getString(R.string.search_program_producers, it)
            }
            val actorsText = program.casting?.joinActorNames()?.let {
                getString(R.string.search_program_casting, it)
            }

            // If notNullPair yields a value, directors and actors are joined in one template.
            // Otherwise it falls back to directors, then actors. A null result is passed to
            // setTextOrHide.
            val castingText = notNullPair(directorsText, actorsText)?.let {
                getString(R.string.search_program_full_casting, directorsText, actorsText)
            } ?: directorsText ?: actorsText

            setTextOrHide(castingText)
        }

        ViewHelpers.setParentalRatingIcon(binding.parentalImage, program.parentalRating)

        binding.flag.setText(program.flag)
    }

    /**
     * This overload does not render anything. It passes the data and the scheduled flag to
     * scheduleRecording.
     */
    override fun showProgram(data: ProgramData, scheduled: Boolean) {
        scheduleRecording(data, scheduled)
    }

    override fun deleteRecording(title: String, recordingId: String, askConfirmation: Boolean) {
        // When confirmation is asked, deletion is requested only from the confirm button. Cancel
        // just closes the dialog.
        if (askConfirmation) {
            val dialogButtonsContainer = DeleteRecordingAlertButtonsBinding.inflate(LayoutInflater.from(this))
            // ContextThemeWrapper applies AlertDialogTheme to this dialog alone. The custom button
            // layout replaces the builder's own buttons.
            val dialog = AlertDialog.Builder(ContextThemeWrapper(this, R.style.AlertDialogTheme))
                .setTitle(title)
                .setView(dialogButtonsContainer.root)
                .show()
            dialogButtonsContainer.cancelButton.setOnClickListener { dialog.dismiss() }
            dialogButtonsContainer.confirmButton.setOnClickListener {
                // The dialog is closed before the request, so it is already gone when a result
                // callback such as showRecordingDeleted arrives.
                dialog.dismiss()
                viewModel.requestDeleteRecording(recordingId)
            }
        } else {
            viewModel.requestDeleteRecording(recordingId)
        }
    }

    override fun onSessionRestarted() {
        viewModel.restartSession(this)
    }

    override fun navigateToPlayer(recordItem: RecordItem) {
        playRecordedProgram(recordItem)
    }

    override fun navigateToDetails(replayItem: ReplayItem) {
        playReplay(replayItem)
    }

    /**
     * The screen does not reload here; it only shows the generic error toast.
     */
    override fun refresh() {
        ToastUtils.showToast(this, R.string.error_generic)
    }

    override fun showRecordingDeleted() {
        ToastUtils.showToast(this, R.string.recording_deleted_toast_success)
        // After a successful deletion the screen closes, since the recording it showed no longer
        // exists.
        finish()
    }

    override fun showDeleteFailed() {
        ToastUtils.showToast(this, R.string.error_generic)
    }

    override fun showError() {
        ToastUtils.showInfoToast(this, R.string.search_no_content, false)
        // This is reached both from the presenter and from onResume when no usable NavArgs is
        // present, and in both cases the screen is closed.
        finish()
    }

    override fun startLive(url: String, channelId: String, channelNumber: Int, access: PromoState) {
        playLiveStream(url, channelId, channelNumber, access)
    }

    /**
     * Navigation tools
     */

    private val navArgs: NavArgs?
        get() = intent.extras?.get("EXTRA_NAV_ARGS") as? NavArgs

    /**
     * Nav args, type used as parameter of intent to display [ProgramActivity]
     */
    sealed class NavArgs : Parcelable {
        /**
         * [ProgramActivity] displays a recording
         */
        @Parcelize
        data class Recording(val recordItem: RecordItem) : NavArgs(), Parcelable

        /**
         * [ProgramActivity] displays a replay
         */
        @Parcelize
        data class Replay(val replayItem: ReplayItem) : NavArgs(), Parcelable

        /**
         * [ProgramActivity] displays a content found by search
         */
        @Parcelize
        data class Search(val contentId: String) : NavArgs(), Parcelable

        /**
         * [ProgramActivity] displays a suggested recording
         */
        @Parcelize
        data class SuggestedRecording(val suggestedProgram: Suggestion.ProgramData) : NavArgs(), Parcelable
    }

    companion object {
        /**
         * newIntent is only a second name for createIntent, with the same arguments and result.
         */
        fun newIntent(context: Context, navArgs: NavArgs, portalId: String? = null) = createIntent(context, navArgs, portalId)

        /**
         * portalId is stored even when it is null. Only the Replay branch of onResume reads it
         * back, so for other variants it has no effect.
         */
        fun createIntent(context: Context, navArgs: NavArgs, portalId: String? = null): Intent =
            Intent(context, ProgramActivity::class.java)
                .putExtra("EXTRA_NAV_ARGS", navArgs)
                .putExtra("PORTAL_ID_ARGS", portalId)
    }
}
