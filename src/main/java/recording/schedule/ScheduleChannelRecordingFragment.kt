/*
 * Lets the user pick a start and an end for recording a channel, then schedules it. onViewCreated
 * reads the channel argument, sets up the image, name, fonts and formatters, and binds two date
 * and time picker pairs to the shared startCalendar and endCalendar. Any picker change runs one
 * EndCalendarAdjuster, which rewrites endCalendar and redraws the labels. refresh sends both
 * calendars' times to the presenter, and onNpvrChoice forwards a quota to it.
 */
package recording.schedule

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.icu.text.SimpleDateFormat
import android.icu.util.Calendar
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.inSpans
import app.image.VideoHeight
import app.suggestion.Suggestion.ChannelSuggestion
import android.text.style.TypefaceSpan
import app.ui.ViewHelpers.setTextOrHide
import app.ui.ViewHelpers
import messages.showToast
import app.kotlin.internal.CommonUtils.Companion.logError
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.android.databinding.FragmentScheduleChannelRecordingBinding
import net.soldenia.androidmobilf.R
import net.soldenia.core.model.FormattedImgUrl
import playercontrols.DateTimePickerHelper
import record.RecordFragment
import java.util.Date
import java.util.Locale

class ScheduleChannelRecordingFragment :
    RecordFragment<ScopedPresenter>(R.layout.fragment_schedule_channel_recording) {
  private val binding by viewBinding(FragmentScheduleChannelRecordingBinding::class.java)

  /**
   * Created with the fragment, not the view. The pickers and EndCalendarAdjuster mutate these
   * instances in place, and the providers read them, so they must not be replaced. The end starts
   * one hour after the start.
   */
  internal val startCalendar: Calendar = Calendar.getInstance()
  internal val endCalendar: Calendar = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, 1) }

  /**
   * Built eagerly and handed out by createPresenter, so every caller gets this same instance.
   */
  private val presenter = ScopedPresenter(this)

  /**
   * Set only in onViewCreated; building a label earlier throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var dayFormat: SimpleDateFormat
  private lateinit var dateFormat: SimpleDateFormat
  private lateinit var yearFormat: SimpleDateFormat
  private lateinit var timeFormat: SimpleDateFormat

  /**
   * Stays null when the font fails to load, and the labels then fall back to other styling.
   */
  private var boldTypeface: Typeface? = null
  private var semiBoldTypeface: Typeface? = null

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val channelData = getChannelData()
    // Without a channel, the activity is finished and the method returns before the formatters and
    // pickers are set up.
    if (channelData == null) {
      showToast(R.string.error_generic)
      logError(TAG, "Missing channel data in arguments")
      activity?.finish()
      return
    }
    val context = view.context
    boldTypeface = ResourcesCompat.getFont(context, R.font.open_sans_bold)
    if (boldTypeface == null) {
      logError(TAG, "Bold Font unavailable!")
    }
    semiBoldTypeface = ResourcesCompat.getFont(context, R.font.open_sans_semibold)
    if (semiBoldTypeface == null) {
      logError(TAG, "Semi Bold Font unavailable!")
    }
    // No image URL hides the image view.
    channelData.channelImageUrl?.let { imgUrl ->
      ViewHelpers.loadImageWithTransform(binding.channelImage, FormattedImgUrl(imgUrl, VideoHeight.H200), 0)
    }
        ?: run { binding.channelImage.visibility = View.GONE }
    binding.channelName.setTextOrHide(channelData.channelName)

    dayFormat = SimpleDateFormat("EEEE", Locale.getDefault())
    dateFormat = SimpleDateFormat("dd MMMM", Locale.getDefault())
    yearFormat = SimpleDateFormat("yyyy", Locale.getDefault())
    timeFormat = SimpleDateFormat("HH'H'mm", Locale.getDefault()) // Format : 14H00

    // One adjuster is shared by both pickers, so editing either the start or the end re-clamps the
    // end.
    val adjustEndCalendar = EndCalendarAdjuster(this)
    // The pickers read no bounds; EndCalendarAdjuster keeps the end after the start, 240 minutes at most.
    DateTimePickerHelper.attachListeners(
        arrayOf(binding.recordingStartDate, binding.recordingSetStartDateButton),
        arrayOf(binding.recordingStartTime, binding.recordingSetStartTimeButton),
        startCalendar,
        { NowMillisProvider() },
        { DefaultEndMillisProvider() },
        adjustEndCalendar)

    // The lambdas build a new provider on every call, so they read startCalendar as it stands at
    // that moment and follow later changes to the start.
    DateTimePickerHelper.attachListeners(
        arrayOf(binding.recordingEndDate, binding.recordingSetEndDateButton),
        arrayOf(binding.recordingEndTime, binding.recordingSetEndTimeButton),
        endCalendar,
        { StartMillisProvider(this)() },
        { MaxEndMillisProvider(this)() },
        adjustEndCalendar)

    // Draws the initial labels, since no picker event has fired yet.
    updateDisplayedDates()
  }

  /**
   * Reads both calendars at call time; EndCalendarAdjuster calls this after each change.
   */
  internal fun updateDisplayedDates() {
    val startDate = startCalendar.time
    binding.recordingStartDate.text = startDate.buildDateLabel()
    binding.recordingStartTime.text = buildTimeLabel(startDate, true)
    val endDate = endCalendar.time
    binding.recordingEndDate.text = endDate.buildDateLabel()
    binding.recordingEndTime.text = buildTimeLabel(endDate, false)
  }

  private fun getChannelData(): ChannelSuggestion? {
    // The safe cast yields null when the argument is missing or of another type. Nothing is
    // cached, so each caller reads the arguments again.
    return arguments?.get("key_channel_data") as? ChannelSuggestion
  }

  override fun createPresenter() = presenter

  override fun clearViews() {
  }

  /**
   * Null when the channel argument is absent.
   */
  override fun getProgramTitle(): String? = getChannelData()?.channelName

  /**
   * Sends the calendars as they are now, with no further bounds check here. Nothing happens
   * without channel data.
   */
  override fun refresh() {
    getChannelData()?.let { channel ->
      val start = startCalendar.time
      val end = endCalendar.time
      presenter.scheduleChannelRecording(channel, start, end)
    }
  }

  /**
   * Hands the chosen quota straight to the presenter's updateRecordQuota coroutine.
   */
  override fun onNpvrChoice(quota: Int) {
    presenter.updateRecordQuota(quota)
  }

  @SuppressLint("DefaultLocale")
  private fun Date.buildDateLabel(): SpannedString {
    val spannableStringBuilder = SpannableStringBuilder()
    val dayOfWeek = dayFormat.format(this).capitalize()
    val dayOfMonth = " ${dateFormat.format(this)} "
    val year = yearFormat.format(this)
    spannableStringBuilder.apply {
      val span = semiBoldSpan
      if (span != null) {
        inSpans(span) { append(dayOfWeek) }
      } else {
        append(dayOfWeek)
      }

      // If the bold font is missing, a StyleSpan with Typeface.BOLD is used, so the middle part is
      // always bold.
      val span2 = boldTypeface?.let { TypefaceSpan(it) } ?: StyleSpan(Typeface.BOLD)
      inSpans(span2) { append(dayOfMonth) }

      val span3 = semiBoldSpan
      if (span3 != null) {
        inSpans(span3) { append(year) }
      } else {
        append(year)
      }
    }
    return SpannedString(spannableStringBuilder)
  }

  /**
   * Builds the "from" or "to" string, then the time padded by spaces in bold, with the same
   * fallbacks as buildDateLabel.
   */
  private fun buildTimeLabel(date: Date, isStartDate: Boolean): SpannedString {
    val spannableStringBuilder = SpannableStringBuilder()
    val time = " ${timeFormat.format(date)} "
    val labelKey = if (isStartDate) getString(R.string.from) else getString(R.string.to)
    spannableStringBuilder.apply {
      val span = semiBoldSpan
      if (span != null) {
        inSpans(span) { append(labelKey) }
      } else {
        append(labelKey)
      }

      val span2 = boldTypeface?.let { TypefaceSpan(it) } ?: StyleSpan(Typeface.BOLD)
      inSpans(span2) { append(time) }
    }
    return SpannedString(spannableStringBuilder)
  }

  /**
   * Each read makes a new span, or null when the semi-bold font is missing.
   */
  private val semiBoldSpan: TypefaceSpan?
    get() = semiBoldTypeface?.let { TypefaceSpan(it) }

  companion object {
    /**
     * Tag passed to logError.
     */
    private const val TAG = "ScheduleChannelRecordingFragment"
  }
}
