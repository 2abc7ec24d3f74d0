/*
 * Screen for manually recording a channel over a chosen start and end time. The channel comes from
 * the arguments. Date pickers edit the start and end Calendars in place, and updateDates then
 * clamps the end and refreshes both labels. Record launches RecordChannelCoroutine in the
 * presenter's scope, and the outcome comes back through the RecordingChannelView callbacks. Quota
 * dialogs shown by the base class answer through the two result listeners registered in
 * onViewCreated.
 */
package app.player.listeners

import android.icu.util.Calendar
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
import app.collections.util.titleCase
import app.image.VideoHeight
import common.CommonUtils.Companion.getErrorStringRes
import common.CommonUtils.Companion.setToEndOfDay
import messages.showToast
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlinx.coroutines.launch
import net.soldenia.androidmobilf.R
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import net.soldenia.core.repository.ApiException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class RecordingChannelFragment() :
    BaseRecordingFragment<ChannelPresenterScope>(), RecordingChannelView {

    companion object {
        private const val CHANNEL_DATA_ARG = "CHANNEL_DATA_ARG"
    }

    /**
     * The presenter is built with the fragment as its view, and createPresenter returns this same
     * instance.
     */
    var presenter: ChannelPresenterScope = ChannelPresenterScope(this)

    override fun createPresenter() = presenter

    /**
     * The channel is kept in the arguments because recreation goes through the no-argument
     * constructor.
     */
    constructor(channelData: ChannelData) : this() {
        arguments = bundleOf(CHANNEL_DATA_ARG to channelData)
    }

    /**
     * The quoted 'h' is a literal, so 14:05 is shown as "14h05".
     */
    val dateFormat = SimpleDateFormat("EEEE dd MMMM yyyy à HH'h'mm", Locale.getDefault())

    /**
     * The period starts at the moment the fragment is created, and by default the end is one hour
     * later.
     */
    var startDate: Calendar = Calendar.getInstance()
    var endDate: Calendar =
        (startDate.clone() as Calendar).apply { add(Calendar.HOUR, 1) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_player_recording_channel, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<ImageButton>(R.id.playerRecordingChannelClose)
            .setOnClickListener { activity?.onBackPressed() }
        view.findViewById<Button>(R.id.playerRecordingChannelRecord)
            .setOnClickListener { recordChannel() }
        view.findViewById<Button>(R.id.playerRecordingChannelCancel)
            .setOnClickListener { activity?.onBackPressed() }
        // The start can move no earlier than its current value and no later than one hour before
        // the end. For example, with the end at 18:00 the start picker's maximum is 17:00 on that
        // day.
        view.findViewById<TextView>(R.id.playerRecordingChannelStartDate)
            .setOnClickListener {
                showDatePicker(
                    startDate,
                    startDate.timeInMillis,
                    (endDate.clone() as Calendar).apply { add(Calendar.HOUR, -1) }.timeInMillis
                )
            }
        // The end may fall between 1 and 240 hours after the start, so up to ten days.
        view.findViewById<TextView>(R.id.playerRecordingChannelEndDate)
            .setOnClickListener {
                showDatePicker(
                    endDate,
                    (startDate.clone() as Calendar).apply { add(Calendar.HOUR, 1) }.timeInMillis,
                    (startDate.clone() as Calendar).apply { add(Calendar.HOUR, 240) }.timeInMillis
                )
            }

        view.findViewById<TextView>(R.id.playerRecordingChannelName).text =
            getChannelData()?.name
        // The preview is loaded only when the channel has a main placeholder URL.
        getChannelData()?.placeholder?.main?.let { imageUrl ->
            Glide.with(this).loadFormattedImgUrl(
                FormattedImgUrl(
                    imageUrl,
                    VideoHeight.H88
                )
            )
                .transform(
                    CenterCrop(),
                    RoundedCorners(resources.getDimensionPixelSize(R.dimen.xxtra_small))
                )
                .into(view.findViewById<ImageView>(R.id.playerRecordingChannelPreview))
        }

        updateDates()

        // These keys must match the ones BaseRecordingFragment uses, or the dialog answers are
        // never received.
        setFragmentResultListener(
            "enable_npvr_dialog_request_key",
            EnableNpvrResultListener(this)
        )
        setFragmentResultListener(
            "npvr_limit_reached_dialog_request_key",
            NpvrLimitResultListener(this)
        )
    }

    override fun onRecordingSuccess() {
        showToast(R.string.recording_manual_success)
        activity?.onBackPressed()
    }

    /**
     * When quota is available, the same request is simply sent again with the current dates.
     */
    override fun onRecordingResult(hasRecordingQuota: Boolean) {
        if (hasRecordingQuota) {
            recordChannel()
        } else {
            showToast(R.string.error_generic)
        }
    }

    /**
     * If no string resource is found for the error, no toast is shown.
     */
    override fun onRecordingError(exception: ApiException) {
        val error = if (exception.code == "npvr_denied") {
            // display a more specific error message for error code "npvr_denied"
            R.string.error_nprv_denied_description
        } else {
            getErrorStringRes(exception)
        }

        error?.let { showToast(it) }
    }

    override fun clearViews() {

    }

    fun getChannelData(): ChannelData? = arguments?.getParcelable(CHANNEL_DATA_ARG)

    /**
     * Nothing happens when the channel data or its freeboxId is missing. The presenter and dates
     * are copied before launch, so the request uses the values from the moment of the tap.
     */
    fun recordChannel() {
        getChannelData()?.freeboxId?.let { recordChannelId ->
            val presenter = presenter
            val startDate = startDate.time
            val endDate = endDate.time

            presenter.launch {
                RecordChannelCoroutine.recordChannel(recordChannelId, presenter, startDate, endDate)
            }
        }
    }

    /**
     * The listener writes the picked date into the given Calendar. A null maxDate keeps the
     * picker's default upper limit.
     */
    fun showDatePicker(calendar: Calendar, minDate: Long, maxDate: Long?) {
        val context = context ?: return

        val listener = CalendarDateSetListener(calendar, this)

        // Calendar months are zero-based, which is what DatePickerDialog expects.
        val y = calendar[Calendar.YEAR]
        val m = calendar[Calendar.MONTH]
        val d = calendar[Calendar.DAY_OF_MONTH]

        android.app.DatePickerDialog(context, listener, y, m, d).apply {
            datePicker.minDate = minDate
            if (maxDate != null) {
                datePicker.maxDate = maxDate
            }

            setOnDismissListener(LivePlayerDismissListener(this@RecordingChannelFragment))
        }.show()
    }

    /**
     * If the end falls before the start, it becomes one hour after the start, but no later than
     * the start day's end. For example, start 10:00 and end 09:00 give an end of 11:00. An end
     * more than 240 hours after the start is cut back to exactly 240 hours, with a toast.
     */
    fun updateDates() {
        if (endDate < startDate) {
            endDate = (startDate.clone() as Calendar).apply {
                val newEndTimeMillis = startDate.timeInMillis + TimeUnit.HOURS.toMillis(1)
                val maxDate = (startDate.clone() as Calendar).apply { setToEndOfDay(this) }.timeInMillis

                this.timeInMillis = min(newEndTimeMillis, maxDate)
            }
        } else if (endDate.timeInMillis > startDate.timeInMillis + TimeUnit.HOURS.toMillis(240)) {
            endDate = (startDate.clone() as Calendar).apply {
                add(Calendar.HOUR, 240)
            }

            showToast(R.string.recording_toast_limit)
        }

        // requireView needs the view to exist, so this may only run between onViewCreated and
        // onDestroyView.
        requireView().findViewById<TextView>(R.id.playerRecordingChannelStartDate).text =
            dateFormat.format(startDate.time).titleCase
        requireView().findViewById<TextView>(R.id.playerRecordingChannelEndDate).text =
            dateFormat.format(endDate.time).titleCase
    }
}
