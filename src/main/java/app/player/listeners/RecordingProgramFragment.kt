/*
 * Shows a panel for scheduling a recording of one program. It lets the user change the margin
 * after the program in 5-minute steps and shows the adjusted end time. Taps go to listener
 * classes, and recording requests go through RecordingProgramScope. The scope reports back through
 * the RecordingChannelView2 callbacks, and on success the panel closes by simulating a back press.
 * Dialog results add two more paths. A confirmed quota dialog updates the quota and then retries
 * the recording. A confirmed limit dialog opens the library tab.
 */
package app.player.listeners

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import app.dialog.GenericDialogFragment
import app.image.VideoHeight
import net.soldenia.android.ui.main.MainActivity
import app.ui.ViewHelpers
import common.CommonUtils.Companion.getErrorStringRes
import ui.listener.ClickListener
import app.ui.login.ScreenClickListener
import chromecast.ActionClickListener
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import net.soldenia.androidmobilf.R
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.ProgramData
import net.soldenia.core.model.loadFormattedImgUrl
import net.soldenia.core.repository.ApiException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A partial screen which will be used by player screen to allow user to record the current program.
 *
 */
class RecordingProgramFragment() : BaseRecordingFragment<RecordingProgramScope>(), RecordingChannelView2 {

    /**
     * The presenter is built together with the fragment, with the fragment as its view.
     * createPresenter hands back this same instance instead of making a new one.
     */
    private val presenter = RecordingProgramScope(this)
    private val timeFormat: SimpleDateFormat =
        SimpleDateFormat("HH'h'mm", Locale.getDefault())

    /**
     * Margin after the program, in minutes. It stays between 0 and 60, moves in steps of 5 from
     * the initial 15, and is sent as marginAfter when recording.
     */
    private var marginAfterMinutes = 15

    /**
     * Each run lowers the margin by 5 with a floor of 0, so 15 becomes 10, then 5, then 0, then
     * stays at 0. It then reposts itself on the decrease button after 250 ms, so it keeps
     * repeating until its callbacks are removed.
     */
    @JvmField val decreaseTask = object : Runnable {
        override fun run() {
            // Decrease margin after recording
            marginAfterMinutes = Math.max(marginAfterMinutes - 5, 0)
            updateMarginText()
            // Loop the task
            requireView().findViewById<ImageButton>(R.id.playerRecordingProgramMarginAfterDecrease).postDelayed(this, 250)
        }
    }

    /**
     * Works like decreaseTask, but raises the margin by 5 and caps it at 60. For example, 55
     * becomes 60 and then stays at 60, reposting every 250 ms on the increase button.
     */
    @JvmField val increaseTask = object : Runnable {
        override fun run() {
            // Increase margin after recording
            marginAfterMinutes = Math.min(marginAfterMinutes + 5, 60)
            updateMarginText()
            // Loop the task
            requireView().findViewById<ImageButton>(R.id.playerRecordingProgramMarginAfterIncrease).postDelayed(this, 250)
        }
    }

    /**
     * The program is stored in the arguments bundle rather than a field. This lets a fragment
     * rebuilt through the no-argument constructor still find it through getProgramData.
     */
    constructor(data: ProgramData) : this() {
        arguments = bundleOf("PROGRAM_ARG" to data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_player_recording_program, container, false)
    }

    /**
     * Removing both tasks stops a repeat that is still running, so neither task keeps reposting
     * itself while the fragment is paused.
     */
    override fun onPause() {
        // Stop repeating action if active
        requireView().findViewById<ImageButton>(R.id.playerRecordingProgramMarginAfterDecrease).removeCallbacks(decreaseTask)
        requireView().findViewById<ImageButton>(R.id.playerRecordingProgramMarginAfterIncrease).removeCallbacks(increaseTask)
        super.onPause()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 2 bottom buttons to post a program if he wants to record or just close if not
        requireView().findViewById<ImageButton>(R.id.playerRecordingProgramClose).setOnClickListener(ScreenClickListener(this, 5))
        // Record program button
        requireView().findViewById<Button>(R.id.playerRecordingProgramRecord).setOnClickListener(ClickListener(this, 7))
        // Cancel program button
        requireView().findViewById<Button>(R.id.playerRecordingProgramCancel).setOnClickListener(ActionClickListener(this, 7))
        // Configure margin after recording modifier button
        requireView().findViewById<ImageButton>(R.id.playerRecordingProgramMarginAfterDecrease).setOnTouchListener(ScrollBarTouchListener(this, 0))
        requireView().findViewById<ImageButton>(R.id.playerRecordingProgramMarginAfterIncrease).setOnTouchListener(MarginIncreaseTouchListener(this))
        // Program name and preview
        requireView().findViewById<TextView>(R.id.playerRecordingProgramName).text = getProgramData()?.title
        // The preview image is loaded only when the program has an image. It is cropped to fill
        // the view and its corners are rounded by the xxtra_small dimension.
        getProgramData()?.itemImg?.let {
            com.bumptech.glide.Glide.with(this).loadFormattedImgUrl(
                FormattedImgUrl(it, VideoHeight.H88)
            ).transform(CenterCrop(), RoundedCorners(resources.getDimensionPixelSize(R.dimen.xxtra_small)))
                .into(requireView().findViewById<ImageView>(R.id.playerRecordingProgramPreview))
        }
        // Fills in the margin and end-time text before any button has been pressed.
        updateMarginText()

        // A confirmed dialog with an Int payload sends that value as the new quota. The scope then
        // calls onRecordQuotaChecked, which retries the recording if the update succeeded. A
        // missing or non-confirmed result does nothing.
        setFragmentResultListener("enable_npvr_dialog_request_key") { requestKey, bundle ->
            if (requestKey == "enable_npvr_dialog_request_key" && GenericDialogFragment.getConfirmation(bundle)) {
                (GenericDialogFragment.getPayload(bundle) as Int?)?.let { payload ->
                    presenter.updateRecordQuota(payload)
                }
            }
        }

        // Opens the library tab only when the dialog is confirmed and the fragment is still
        // attached to a context.
        setFragmentResultListener("npvr_limit_reached_dialog_request_key") { requestKey, bundle ->
            if (requestKey == "npvr_limit_reached_dialog_request_key" && GenericDialogFragment.getConfirmation(bundle)) {
                context?.let {
                    MainActivity.openLibraryTab(it)
                }
            }
        }
    }

    /**
     * Runs after a quota update. If it succeeded, the recording is retried with the current
     * margin. If not, only a generic error toast appears.
     */
    override fun onRecordQuotaChecked(success: Boolean) {
        if (success) {
            recordProgram()
        } else {
            ViewHelpers.showFragmentToastRes(this, R.string.error_generic)
        }
    }

    /**
     * For "npvr_denied", the specific toast is shown here and errorMsg becomes null, so no second
     * toast follows. Any other code shows whatever message resource getErrorStringRes maps it to,
     * if it maps to one.
     */
    override fun onRecordError(exception: ApiException) {
        val errorMsg = if (exception.code == "npvr_denied") {
            ViewHelpers.showFragmentToastRes(this, R.string.error_nprv_denied_description)
            null
        } else {
            getErrorStringRes(exception)
        }

        errorMsg?.let { ViewHelpers.showFragmentToastRes(this, it) }
    }

    /**
     * Marks the user in analytics and confirms the recording. A program that has already started
     * also gets a toast saying the recording will be incomplete.
     */
    override fun onRecordSuccess(isRecordingStarted: Boolean) {
        Firebase.analytics.setUserProperty("oqee_npvr_user", "true")
        ViewHelpers.showFragmentToastRes(this, R.string.recording_manual_success)
        if (isRecordingStarted) {
            ViewHelpers.showFragmentToastRes(this, R.string.incomplete_record_description)
        }
        // Close panel
        activity?.onBackPressed()
    }

    override fun createPresenter(): RecordingProgramScope = presenter

    /**
     * Get program data if present
     */
    private fun getProgramData(): ProgramData? {
        // Returns null when there are no arguments or no program was stored, and the callers then
        // skip their work.
        return arguments?.getParcelable("PROGRAM_ARG")
    }

    /**
     * Call API to post a scheduling order
     */
    fun recordProgram() {
        // The margin before the program is always 0, and the margin after is whatever value the
        // buttons have set.
        getProgramData()?.let { program ->
            presenter.recordProgram(program, 0, marginAfterMinutes)
        }
    }

    /**
     * Update translated margin after recording and end time of recording
     */
    private fun updateMarginText() {
        // Update minutes span text
        requireView().findViewById<TextView>(R.id.playerRecordingProgramMarginAfterValue).text = getString(R.string.minutes_format, marginAfterMinutes)
        // Update end time according to margin set
        getProgramData()?.end?.let {
            // The end time is in seconds and is converted to milliseconds for the formatter. For
            // example, an end of 1,000,000 with a 15-minute margin gives (1,000,000 + 900) × 1000
            // ms, which is shown in the HH'h'mm pattern.
            val adaptedTimestamp = (it + marginAfterMinutes * 60.toLong()) * 1000
            requireView().findViewById<TextView>(R.id.playerRecordingProgramDateValue).text = getString(R.string.recording_started_program_duration, timeFormat.format(adaptedTimestamp))
        }
    }
}
