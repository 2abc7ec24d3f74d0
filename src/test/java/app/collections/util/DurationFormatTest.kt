/*
 * Checks each DurationFormat on durations given in seconds, as the expected strings show: 3720 is
 * 1 h 2 min and 3725 is 1 h 2 min 5 s.
 */
package app.collections.util

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A rule test: it needs none of the services that the app's own Application starts.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DurationFormatTest {

    @Test
    fun `each format drops or pads the parts that its rule says`() {
        assertEquals("1 heure 2 minutes", DurationFormat.LONG.format(3720))
        // A zero minute part is dropped, and the trailing space after the hours is part of the
        // expected text.
        assertEquals("2 heures ", DurationFormat.LONG.format(7200))
        assertEquals("1h02", DurationFormat.SHORT.format(3720))
        // Under a minute SHORT still shows 0min, and at 300 s the minutes are padded to two
        // digits.
        assertEquals("0min", DurationFormat.SHORT.format(59))
        assertEquals("05min", DurationFormat.SHORT.format(300))
        assertEquals("1:02:05", DurationFormat.TIMING.format(3725))
        assertEquals("02:05", DurationFormat.TIMING.format(125))
        // 5400 s is 1.5 hours and shows as 2h.
        assertEquals("2h", DurationFormat.HOURS.format(5400))
    }
}
