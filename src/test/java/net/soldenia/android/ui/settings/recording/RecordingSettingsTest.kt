/*
 * Adds a recording three hours long that started a day ago to the signed-in account on the fake
 * server. It then opens the recording settings screen and checks its quota texts once they are
 * loaded.
 */
package net.soldenia.android.ui.settings.recording

import android.os.Looper
import android.widget.TextView
import backend.Recording
import net.soldenia.androidmobilf.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Backend

@RunWith(RobolectricTestRunner::class)
class RecordingSettingsTest {

    @Test
    fun `the usage screen shows the hours recorded and the free hours of the account's quota`() {
        Backend.signIn("user")
        // Epoch seconds one day (86400 s) ago; the recording ends 3 * 3600 = 10800 s later, about
        // 21 hours ago.
        val start = System.currentTimeMillis() / 1000 - 86400
        Backend.server.accounts.byId.values.first { it.login == "user" }.recordings +=
            Recording("rec-4", "1", null, start, start + 3 * 3600, 0, 0)

        val screen = Robolectric.buildActivity(RecordingSettingsActivity::class.java).setup().get()
        val subtitle = screen.findViewById<TextView>(R.id.recordingSettingsSubtitle)
        // The subtitle stays empty until the quota answer arrives, so this polls up to 200 times
        // at 50 ms, about 10 seconds.
        repeat(200) { if (subtitle.text.isEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }

        assertEquals("100 hours of recording are free", subtitle.text.toString())
        // The 10800 s recorded show as "3 h" against the account's 100-hour quota.
        assertEquals("3 h / 100 h", screen.findViewById<TextView>(R.id.npvr_progress_bar_value).text.toString())
    }
}
