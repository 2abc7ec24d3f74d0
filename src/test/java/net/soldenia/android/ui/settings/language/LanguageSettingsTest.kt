/*
 * Picks English from the subtitle language list and checks that the current profile's subtitle
 * language becomes "eng" on the server. The list rows are read as direct children after one idle
 * of the main looper.
 */
package net.soldenia.android.ui.settings.language

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import net.soldenia.androidmobilf.R
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Backend

@RunWith(RobolectricTestRunner::class)
class LanguageSettingsTest {

    @Test
    fun `a subtitle language picked from the list becomes the profile's on the server`() {
        Backend.signIn("viewer")
        // The account is looked up by the access token the sign-in produced.
        val account = Backend.server.accounts.byAccessToken(Backend.accessToken("viewer"))!!
        // The first profile the service returns becomes the current profile, so the change is sent
        // for it.
        SharedPrefService.writeCurrentProfile(runBlocking { ProfilesService.getProfilesList() }.first())

        // The settings hub's subtitle entry.
        val screen = Robolectric.buildActivity(LanguageSettingsActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), LanguageSettingsActivity::class.java)
                .putExtra(LanguageType.LANGUAGE_TYPE_KEY, LanguageType.SUBTITLE)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.languages)
        // One idle of the main looper lets the list bind its rows before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        // Each child of the list is expected to be a `TextView`, otherwise the cast throws.
        val rows = (0 until list.childCount).map { list.getChildAt(it) as TextView }
        rows.first { it.text == "English" }.performClick()
        // Polls up to 100 times, 50 ms apart, while the value is still "none". After the change
        // the remaining passes do nothing.
        repeat(100) { if (account.profiles[0]["subtitle_language"] == "none") { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }

        assertEquals("eng", account.profiles[0]["subtitle_language"])
    }
}
