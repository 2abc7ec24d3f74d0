/*
 * Returns the current time plus 15 days in milliseconds, computed fresh on each call.
 */
package recording.schedule

import android.icu.util.Calendar

internal object DefaultEndMillisProvider : () -> Long {
  override fun invoke(): Long {
    // 15 days from now
    return Calendar.getInstance().timeInMillis + 15 * 24 * 60 * 60 * 1000L
  }
}
