/*
 * Checks the recordings tab against recordings placed directly in the test server's account.
 * signedIn signs a user in, sets the flags that skip the profile picker and returns the
 * server-side Account. The tests edit that account's recordings list. The tab is opened by a new
 * intent carrying SHOW_TAB_REQUEST. The list is measured and laid out by hand at 1080 by 4000 so
 * its rows are attached as children before they are read. Pausing and resuming the activity makes
 * the tab reload after the server-side list changes.
 */
package net.soldenia.android.ui.main.home.record

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Account
import backend.Recording
import net.soldenia.android.ui.main.MainActivity
import net.soldenia.android.ui.program.single.ProgramActivity
import net.soldenia.androidmobilf.R
import net.soldenia.core.services.SharedPrefService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.Backend
import testing.idleUntil
import testing.nextStarted

@RunWith(RobolectricTestRunner::class)
class RecordingsTest {

    /**
     * Test setup for a given login; must run before MainActivity is built so the session and flags
     * are in place.
     */
    private fun signedIn(login: String): Account {
        Backend.signIn(login)
        SharedPrefService.writeHasShownSelectProfileOnce(true)
        SharedPrefService.writeNeedSelectProfile(false)
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // first throws if no account has the login. It is looked up after signIn, so the account
        // already exists.
        return Backend.server.accounts.byId.values.first { it.login == login }
    }

    @Test
    fun `the recordings tab lists what the server holds with the quota row, and opens a recording`() {
        val account = signedIn("recorder")
        // The last catalog programme of channel 1 is taken, with the upper bound four hours before
        // now.
        val program = Backend.server.catalog.programs("1", 0, System.currentTimeMillis() / 1000 - 4 * 3600).last()
        // The final 7200 is the two-hour margin that the quota row counts below.
        account.recordings += Recording("rec-1", "1", program["id"] as String, program["start"] as Long, program["end"] as Long, 0, 7200)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.newIntent(Intent(main.get(), MainActivity::class.java).putExtra("SHOW_TAB_REQUEST", R.id.main_menu_library))
        val list = { main.get().findViewById<RecyclerView>(R.id.recordRecyclerView) }
        // Wait for at least three adapter items before laying out and reading the rows.
        idleUntil { (list()?.adapter?.itemCount ?: 0) >= 3 }
        list().measure(0, 0); list().layout(0, 0, 1080, 4000)

        val texts = (0 until list().childCount).map { list().getChildAt(it) }.flatMap { row ->
            listOf(R.id.recordItemTitle, R.id.recordQuotaInfoText).mapNotNull { row.findViewById<TextView>(it)?.text?.toString() }
        }
        // The quota in use, in whole hours: the program and its two-hour margin.
        val hours = ((program["end"] as Long - program["start"] as Long + 7200) / 3600).toInt()
        // Only the title and quota text views are collected, row by row, so these two strings must
        // be all there is, in this order.
        assertEquals(listOf(program["title"], main.get().resources.getQuantityString(R.plurals.format_record_quota_hours, hours, hours)), texts)
        // The second child is the row whose click must open the programme page.
        list().getChildAt(1).performClick()
        val started = nextStarted(main.get())!!
        assertEquals(ProgramActivity::class.java.name, started.component?.className)
    }

    @Test
    fun `the list shows in place of the empty view once recordings come after an empty load`() {
        val account = signedIn("first-recorder")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.newIntent(Intent(main.get(), MainActivity::class.java).putExtra("SHOW_TAB_REQUEST", R.id.main_menu_library))
        val list = { main.get().findViewById<RecyclerView>(R.id.recordRecyclerView) }
        val empty = { main.get().findViewById<View>(R.id.recordEmptyView) }
        // With no recordings the list is hidden (GONE) and the empty view shown instead.
        idleUntil { list().visibility == View.GONE }
        assertEquals(View.VISIBLE, empty().visibility)

        // A recording scheduled elsewhere; back on the tab, the list reloads.
        val program = Backend.server.catalog.programs("1", 0, System.currentTimeMillis() / 1000).last()
        account.recordings += Recording("rec-2", "1", program["id"] as String, program["start"] as Long, program["end"] as Long, 0, 0)
        // Pausing and resuming the controller makes the tab load the server's list again.
        main.pause().resume()
        idleUntil { (list().adapter?.itemCount ?: 0) >= 3 }
        assertEquals(View.VISIBLE to View.GONE, list().visibility to empty().visibility)
    }

    @Test
    fun `a section whose last recording is gone leaves no header behind`() {
        val account = signedIn("sorter")
        val now = System.currentTimeMillis() / 1000
        val past = Backend.server.catalog.programs("1", 0, now - 4 * 3600).last()
        // single() requires exactly one programme in the one-second window two hours ahead; it
        // throws otherwise.
        val coming = Backend.server.catalog.programs("1", now + 7200, now + 7201).single()
        account.recordings += Recording("rec-3", "1", past["id"] as String, past["start"] as Long, past["end"] as Long, 0, 0)
        account.recordings += Recording("rec-4", "1", coming["id"] as String, coming["start"] as Long, coming["end"] as Long, 0, 0)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.newIntent(Intent(main.get(), MainActivity::class.java).putExtra("SHOW_TAB_REQUEST", R.id.main_menu_library))
        val list = { main.get().findViewById<RecyclerView>(R.id.recordRecyclerView) }
        // Lays out the list and idles once before counting, so the count reflects the current
        // adapter.
        fun headers(): Int {
            list().measure(0, 0); list().layout(0, 0, 1080, 4000)
            idleUntil(1) { false }
            // Section headers are the rows that are plain TextViews.
            return (0 until list().childCount).count { list().getChildAt(it) is TextView }
        }
        idleUntil { (list()?.adapter?.itemCount ?: 0) >= 5 }
        // One past and one coming recording give two sections, hence two headers.
        assertEquals(2, headers())

        // The coming recording is deleted elsewhere; back on the tab, the list reloads.
        account.recordings.removeAll { it.id == "rec-4" }
        main.pause().resume()
        // Removing the coming recording takes the adapter from five items to three, dropping its
        // section as well.
        idleUntil { list().adapter?.itemCount == 3 }
        assertEquals(1, headers())
    }
}
