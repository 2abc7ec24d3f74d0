/*
 * Covers the main screen's bottom tabs (live, for you, replay, search and VOD) against the test
 * Backend. home signs a user in, stores a chosen profile and the flags a saved session leaves,
 * builds MainActivity and selects a tab. Every controller built goes into shown, and leave pauses
 * them after each test. filled spins the main looper until a RecyclerView's adapter has items,
 * since the data come from background work. Each test then reads rows through holderAt, clicks
 * them and checks the next started intent via nextStarted.
 */
package net.soldenia.android.ui.main

import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import net.soldenia.android.databinding.FragmentHomeLiveBinding
import net.soldenia.android.ui.channel.ChannelActivity
import net.soldenia.android.ui.main.home.live.LiveViewHolder
import net.soldenia.android.ui.settings.menu.SettingsMenuActivity
import net.soldenia.androidmobilf.R
import net.soldenia.core.services.SharedPrefService
import org.junit.Assert.assertEquals
import androidx.fragment.app.Fragment
import net.soldenia.core.services.TokenService
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import vod.library.filter.VodLibraryFilterBottomSheet
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import android.widget.EditText
import android.widget.TextView
import net.soldenia.android.ui.program.single.ProgramActivity
import net.soldenia.android.ui.program.multi.MultiProgramActivity
import app.dialog.GenericDialogFragment
import ge.ReplayCatalogLineViewHolder
import net.soldenia.android.ui.replay.ReplayPortalActivity
import app.category.CategoryLineViewHolder
import org.junit.Assert.assertTrue
import androidx.core.view.isVisible
import net.soldenia.android.ui.player.LivePlayerActivity
import org.junit.After
import org.junit.Test
import org.robolectric.android.controller.ActivityController
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.nextStarted
import testing.holderAt
import testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {

    /**
     * Every activity controller a test builds is added here; leave pauses all of them, so a
     * controller left out would keep receiving broadcasts.
     */
    private val shown = mutableListOf<ActivityController<*>>()

    /** Paused, the screen stops taking the app's broadcasts, as when the next test's app starts. */
    @After
    fun leave() {
        shown.forEach { it.pause() }
    }

    /** MainActivity as a saved session leaves it (signed in, profile chosen), on [tab]. */
    private fun home(login: String, tab: Int = R.id.main_menu_live): MainActivity {
        // The first profile of the signed-in account becomes the current one. Together with the
        // two flags, the session looks as if a profile was already chosen.
        SharedPrefService.writeCurrentProfile(Backend.signIn(login).profiles.first())
        SharedPrefService.writeHasShownSelectProfileOnce(true)
        SharedPrefService.writeNeedSelectProfile(false)
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // The tab is selected after setup, then the looper is idled so the tab's fragment is
        // attached before the caller looks up its views.
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { shown += it }.get().also {
            it.findViewById<BottomNavigationView>(R.id.main_bottom_navigation).selectedItemId = tab
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Runs the main looper while background work fills [list]. */
    private fun filled(list: RecyclerView): RecyclerView {
        // Up to 200 rounds of idle plus a 50 ms sleep, about 10 s in all, run while the adapter is
        // empty. Rounds after it fills do nothing. The helper never fails by itself; a list still
        // empty is caught by the caller's assertions.
        repeat(200) { if ((list.adapter?.itemCount ?: 0) == 0) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
        // A last 100 ms of looper time lets posted layout and bind work run so the view holders
        // exist when read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        return list
    }

    @Test
    fun `the live tab shows the open channels and opens the channel list and the settings`() {
        val main = home("live")
        val lives = filled(main.findViewById(R.id.homeLives))

        // Channels 1 to 3 are open to the account, 4 and 5 locked; a footer ends the feed.
        assertEquals(6, lives.adapter!!.itemCount)
        val first = lives.holderAt(0) as LiveViewHolder
        assertEquals("1" to false, first.channelNumber.text.toString() to first.lockCorner.isVisible)
        // An open channel shows its progress ring.
        assertTrue(first.progressRing.isVisible)
        val locked = lives.holderAt(3) as LiveViewHolder
        assertEquals("4" to true, locked.channelNumber.text.toString() to locked.lockCorner.isVisible)

        first.playerContainer.performClick()
        assertEquals(LivePlayerActivity::class.java.name, nextStarted(main)?.component?.className)
        // The live list's parent is the fragment's root, so binding it reaches the header's logo
        // and profile menu.
        val binding = FragmentHomeLiveBinding.bind(lives.parent as View)
        binding.logo.performClick()
        assertEquals(ChannelActivity::class.java.name, nextStarted(main)?.component?.className)
        binding.profileMenu.performClick()
        assertEquals(SettingsMenuActivity::class.java.name, nextStarted(main)?.component?.className)
    }

    @Test
    fun `for you shows the home lines and a live entry plays its channel`() {
        val main = home("foryou", R.id.main_menu_selection)
        val lines = filled(main.findViewById(R.id.homeSelectionContent))

        // Every row of the for-you list is cast to CategoryLineViewHolder, so a row of another
        // type fails the test here.
        val titles = (0 until lines.adapter!!.itemCount).map { (lines.holderAt(it) as CategoryLineViewHolder).titleView.text.toString() }
        assertEquals(listOf("Live now", "Replay"), titles.take(2))
        val live = (lines.holderAt(0) as CategoryLineViewHolder).itemsRecyclerView
        // The first entry of the first line must start the live player for channel 1, carried
        // under CHANNEL_ID_KEY.
        live.holderAt(0).itemView.performClick()
        val player = nextStarted(main)!!
        assertEquals(LivePlayerActivity::class.java.name to "1", player.component?.className to player.getStringExtra("CHANNEL_ID_KEY"))

        // A partner's entry opens its Android deeplink outside the app.
        val partners = lines.holderAt(2) as CategoryLineViewHolder
        assertEquals("From our partners", partners.titleView.text.toString())
        partners.itemsRecyclerView.holderAt(0).itemView.performClick()
        val link = nextStarted(main)!!
        // The partner entry leaves the app as an ACTION_VIEW intent whose data is the deeplink.
        assertEquals(android.content.Intent.ACTION_VIEW to "https://watch.partner.example/content/c20", link.action to link.dataString)
    }

    @Test
    fun `replay tiles open their portal page with its lines, a locked portal asks to subscribe`() {
        val main = home("replay", R.id.main_menu_replay)
        val tiles = filled(main.findViewById(R.id.fragmentHomeReplayRecycler))
        // The replay tab holds three portal tiles; the first is open and the third locked.
        assertEquals(3, tiles.adapter!!.itemCount)

        tiles.holderAt(0).itemView.performClick()
        val portal = nextStarted(main)!!
        assertEquals(ReplayPortalActivity::class.java.name, portal.component?.className)
        // p3 is the pay portal of channel 4, in no pack of the account.
        tiles.holderAt(2).itemView.performClick()
        // The subscribe dialog is added as a fragment, which is committed only once the looper
        // runs.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.fragments.any { it is GenericDialogFragment })

        // The portal page is built from the intent the first tile started and added to shown so it
        // is paused after the test.
        val page = Robolectric.buildActivity(ReplayPortalActivity::class.java, portal).setup().also { shown += it }.get()
        val lines = filled(page.findViewById(R.id.portal_category_list))
        assertEquals("Series", (lines.holderAt(0) as ReplayCatalogLineViewHolder).binding.replayCatalogTitle.text.toString())
    }

    @Test
    fun `search shows popular items, a channel plays, a query's results open their page, one that finds nothing says so`() {
        val main = home("search", R.id.main_menu_search)
        val results = filled(main.findViewById(R.id.search_results))
        // Titles come from attached child views only, so this reads what is laid out, not the
        // whole adapter.
        fun titles() = (0 until results.childCount).map { results.getChildAt(it).findViewById<TextView>(R.id.search_item_title).text.toString() }
        assertEquals("Une", titles().first())
        results.holderAt(0).itemView.performClick()
        val player = nextStarted(main)!!
        assertEquals(LivePlayerActivity::class.java.name to "1", player.component?.className to player.getStringExtra("CHANNEL_ID_KEY"))

        val input = main.findViewById<EditText>(R.id.search_input)
        val noResults = main.findViewById<TextView>(R.id.no_results_label)
        assertTrue(!noResults.isVisible && !main.findViewById<View>(R.id.no_results_image).isVisible)
        // A query that matches nothing must hide the list and show the no-results label.
        input.setText("xylophone")
        idleUntil { noResults.isVisible }
        assertEquals("No results." to false, noResults.text.toString() to results.isVisible)

        input.setText("Debate")
        // Results arrive asynchronously. Poll up to 100 times, each with 100 ms of looper time and
        // a 50 ms sleep, until the first title reads Debate.
        repeat(100) { if (titles().firstOrNull() != "Debate") { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(50) } }
        // Every laid-out result must be a Debate entry once the query has settled.
        assertTrue(results.isVisible && !noResults.isVisible && titles().isNotEmpty() && titles().all { it == "Debate" })
        // The debate airs many times a day (the collection page); its replay is a single programme.
        results.holderAt(0).itemView.performClick()
        assertEquals(MultiProgramActivity::class.java.name, nextStarted(main)?.component?.className)
        results.holderAt(1).itemView.performClick()
        assertEquals(ProgramActivity::class.java.name, nextStarted(main)?.component?.className)

        // The query is saved on pause and back in the history on resume; the clear button empties it.
        val tab = shown.last().pause()
        // The saved history is read back as a string; wait until it holds exactly the query.
        repeat(100) { if (SharedPrefService.readSearchHistory() != "Debate") { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
        tab.resume()
        // A bare ACTION_UP touch on the input is what brings up the history list here.
        main.findViewById<EditText>(R.id.search_input).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0f, 0f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        val history = filled(main.findViewById(R.id.search_history))
        assertEquals("Debate", history.getChildAt(0).findViewById<TextView>(R.id.title).text.toString())
        main.findViewById<View>(R.id.search_history_delete).performClick()
        // Clearing is awaited both in the adapter and in storage, where the history becomes an
        // empty string.
        repeat(100) { if (history.adapter!!.itemCount > 0 || SharedPrefService.readSearchHistory() != "") { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
        assertEquals(0 to "", history.adapter!!.itemCount to SharedPrefService.readSearchHistory())
    }

    @Test
    fun `the VOD tab shows the catalog lines, and the purchased library with its filter sheet`() {
        // A rental made while billing is set to paid (only tests do that).
        Backend.signIn("vod")
        // Billing is set to paid only around the direct purchase call and reset right after, so
        // the rest of the test runs with it off.
        Backend.server.billingPaid = true
        // The rental is posted straight to the API with the stored auth token, not through the UI.
        // The response is closed unread.
        OkHttpClient().newCall(Request.Builder().url("${Backend.server.apiUrl}v1/user/vod/purchases")
            .header("Authorization", "Bearer ${TokenService.oqeeAuthToken.value}")
            .post("""{"offer_id":"offer_v1","purchase_code":"1234","price":399}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        Backend.server.billingPaid = false
        val main = home("vod", R.id.vod_library)
        val catalog = filled(main.findViewById(R.id.vodCatalog))
        assertEquals(listOf("New releases", "Drama"), (0 until catalog.childCount).map { catalog.getChildAt(it).findViewById<TextView>(R.id.vodCatalogLineTitle).text.toString() })

        // Page 1 of the VOD pager is the purchased library.
        main.findViewById<ViewPager2>(R.id.fragmentHomeVodViewPager).currentItem = 1
        // findViewById returns null until the library page is created. Poll until that list exists
        // and holds exactly the one rental.
        repeat(100) { if (main.findViewById<RecyclerView>(R.id.dorvoVel)?.adapter?.itemCount != 1) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(50) } }
        assertEquals(1, main.findViewById<RecyclerView>(R.id.dorvoVel).adapter!!.itemCount)
        main.findViewById<View>(R.id.dorvoVelActiveFilterImage).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The filter sheet may be added as a child fragment, so all collects fragments at every
        // depth by recursing into each child manager.
        fun all(fs: List<Fragment>): List<Fragment> = fs + fs.flatMap { all(it.childFragmentManager.fragments) }
        assertTrue(all(main.supportFragmentManager.fragments).any { it is VodLibraryFilterBottomSheet && it.isAdded })
    }
}
