/*
 * Mutates the fragment's endCalendar in place after any picker change, then redraws both labels
 * through updateDisplayedDates.
 */
package recording.schedule

import android.icu.util.Calendar
import messages.showToast
import common.CommonUtils.Companion.setToEndOfDay
import java.util.concurrent.TimeUnit
import net.soldenia.androidmobilf.R

// Keeps the end after the start and the recording at most 240 minutes long.
internal class EndCalendarAdjuster(private val fragment: ScheduleChannelRecordingFragment) :
    () -> Unit {
  override fun invoke() {
    val start = fragment.startCalendar
    val end = fragment.endCalendar
    // A start past the end resets the end to start plus one hour, capped at setToEndOfDay of the
    // start's day, so a start of 10:00 gives an end of 11:00.
    if (start > end) {
      val endOfDay = start.clone() as Calendar
      setToEndOfDay(endOfDay)
      end.timeInMillis =
          TimeUnit.HOURS.toMillis(1).let { oneHour -> start.timeInMillis + oneHour }.coerceAtMost(
              endOfDay.timeInMillis)
    }

    // Counts whole minutes, truncated, so 240 minutes 30 seconds passes.
    if (TimeUnit.MILLISECONDS.toMinutes(end.timeInMillis - start.timeInMillis) > 240) {
      end.timeInMillis = start.timeInMillis
      end.add(Calendar.MINUTE, 240)
      fragment.context?.showToast(R.string.recording_toast_limit)
    }
    fragment.updateDisplayedDates()
  }
}
