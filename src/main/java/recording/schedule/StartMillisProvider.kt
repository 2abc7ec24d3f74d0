/*
 * Returns the fragment's startCalendar time in milliseconds as it stands at each call.
 */
package recording.schedule

internal class StartMillisProvider(private val fragment: ScheduleChannelRecordingFragment) :
    () -> Long {
  override fun invoke(): Long {
    return fragment.startCalendar.timeInMillis
  }
}
