/*
 * Opens the settings screen for the server's privacy term. It checks that the read button starts a
 * view intent for the term's page on the fake server, then switches the first check on and
 * confirms. The term object is fetched through UserRepository and passed as the screen's extra.
 * After confirming, the screen must finish with RESULT_OK and the server's account must record the
 * choice.
 */
package net.soldenia.android.ui.settings.terms

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.UserRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.nextStarted

@RunWith(RobolectricTestRunner::class)
class TermSettingsTest {

    @Test
    fun `the read button opens the term's page, and a check switched on and confirmed is what the server holds for the account`() {
        Backend.signIn("reader")
        // The account object is the server's own, so its terms show what the confirm call stored.
        val account = Backend.server.accounts.byAccessToken(Backend.accessToken("reader"))!!
        // The settings hub lists the server's terms and opens the one tapped.
        val privacy = runBlocking { UserRepository.getTermsList() }!!.first { it.key == "privacy" }

        val screen = Robolectric.buildActivity(TermSettingsActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), TermSettingsActivity::class.java).putExtra("CURRENT_TERM_KEY", privacy)).setup().get()
        // Lets the screen's setup work on the main looper run, so the term list is filled before
        // its rows are read.
        shadowOf(Looper.getMainLooper()).idle()
        // The read button opens the term's page.
        screen.findViewById<View>(R.id.termListPolicyButton).performClick()
        // Intent has no value equality, so both are compared through toUri(0), which puts their
        // action and data into one string. The page path is the server's base URL plus the term's
        // key.
        assertEquals(Intent(Intent.ACTION_VIEW, Uri.parse(Backend.server.baseUrl + "terms/privacy.html")).toUri(0), nextStarted(screen)?.toUri(0))
        (screen.findViewById<RecyclerView>(R.id.termList).getChildAt(0) as SwitchCompat).isChecked = true
        // Confirming sends the checks as they are switched now.
        screen.findViewById<View>(R.id.termListContinue).performClick()
        // Waits up to about 5 seconds for the screen to finish after its server call.
        repeat(100) { if (!screen.isFinishing) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // For the term key, the server keeps a pair of 1 and a map of the switched checks; the one
        // switched here is keyed "stats".
        assertEquals(1 to mapOf("stats" to true), account.terms["privacy"])
    }
}
