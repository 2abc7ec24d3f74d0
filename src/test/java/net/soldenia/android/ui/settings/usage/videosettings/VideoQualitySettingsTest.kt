/*
 * Picks the lowest quality and the Wi-Fi option on the video quality screen. It checks both the
 * values SharedPrefService stored and what a newly opened screen shows. open builds the screen and
 * idles, and checked reads whether a row's checkmark is shown. The second screen's state can
 * therefore only come from what was stored.
 */
package net.soldenia.android.ui.settings.usage.videosettings

import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import net.soldenia.androidmobilf.R
import net.soldenia.core.services.SharedPrefService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Backend

@RunWith(RobolectricTestRunner::class)
class VideoQualitySettingsTest {
    /**
     * Twenty rounds of idling with 25 ms sleeps, about half a second, so work on other threads can
     * post back and run.
     */
    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }

    /** The settings hub's video quality entry starts it with no extras. */
    private fun open() = Robolectric.buildActivity(VideoQualitySettingsActivity::class.java).setup().get().also { idle() }

    /**
     * A row counts as chosen when its checkmark is shown; isShown is false if the view or any of
     * its parents is not visible.
     */
    private fun View.checked(id: Int) = findViewById<View>(id).findViewById<View>(R.id.checkmark).isShown

    @Test
    fun `eco quality and Wi-Fi chosen are kept for the player and shown when the screen opens again`() {
        Backend.signIn("saver")
        open().run {
            findViewById<View>(R.id.quality_minimum).performClick()
            findViewById<View>(R.id.quality_on_wifi).performClick()
            idle()
        }

        // Choosing the minimum row stores "MOBILE_MINIMUM" as the stream quality.
        assertEquals("MOBILE_MINIMUM", SharedPrefService.readUserStreamQuality())
        // Choosing Wi-Fi stores false for the cellular-only flag.
        assertEquals(false, SharedPrefService.readUseStreamQualityOnlyOnCellular())
        val again = open().window.decorView
        // Of the three rows, only the minimum row shows its checkmark on the reopened screen.
        assertEquals(listOf(false, false, true), listOf(R.id.quality_auto, R.id.quality_average, R.id.quality_minimum).map { again.checked(it) })
        // The Wi-Fi row's toggle comes back on from the stored value.
        assertEquals(true, again.findViewById<View>(R.id.quality_on_wifi).findViewById<CompoundButton>(R.id.toggle).isChecked)
    }
}
