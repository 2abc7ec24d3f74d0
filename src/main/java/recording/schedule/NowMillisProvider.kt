/*
 * Returns the current time in milliseconds, read fresh on each call.
 */
package recording.schedule

import android.icu.util.Calendar

internal object NowMillisProvider : () -> Long {
  override fun invoke(): Long {
    return Calendar.getInstance().timeInMillis
  }
}
