/*
 * Gives the latest end: the fragment's current start plus 240 minutes, read on each call.
 */
package recording.schedule

import java.util.concurrent.TimeUnit

internal class MaxEndMillisProvider(private val fragment: ScheduleChannelRecordingFragment) :
    () -> Long {
  override fun invoke(): Long {
    return fragment.startCalendar.timeInMillis + TimeUnit.MINUTES.toMillis(240L)
  }
}
