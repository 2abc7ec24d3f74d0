/*
 * Tests the collection page reached from search results and from a replay portal. The `opened`
 * helper builds the page from whatever intent the calling activity last started and waits for its
 * list to fill. The search test also compares the page's items and its coming tab against
 * programmes read directly from the fake catalog. The portal test checks the collection's title,
 * item count and flag.
 */
package net.soldenia.android.ui.program.multi

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import ge.ReplayCatalogLineViewHolder
import net.soldenia.android.ui.main.MainActivity
import net.soldenia.android.ui.replay.ReplayPortalActivity
import net.soldenia.androidmobilf.R
import net.soldenia.core.services.SharedPrefService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import net.soldenia.android.ui.program.multi.submenu.MultiProgramSubMenuTab
import testing.Backend
import testing.holderAt
import testing.idleUntil
import testing.nextStarted

@RunWith(RobolectricTestRunner::class)
class MultiProgramTest {

    /** The collection page that [caller] starts, once its list is filled. */
    private fun opened(caller: Activity): Pair<MultiProgramActivity, RecyclerView> {
        // `nextStarted` takes the intent the caller just started, so each click must come right
        // before this call.
        val page = Robolectric.buildActivity(MultiProgramActivity::class.java, nextStarted(caller)).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.sub_menu_selection)
        // The list fills asynchronously, and an adapter not yet set counts as empty.
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        return page to list
    }

    @Test
    fun `a searched collection lists its replays, a searched content its diffusions, and the coming tab only those not yet on air`() {
        // The first profile returned by the sign-in becomes the current profile before the main
        // activity is built.
        SharedPrefService.writeCurrentProfile(Backend.signIn("searcher").profiles.first())
        SharedPrefService.writeHasShownSelectProfileOnce(true)
        SharedPrefService.writeNeedSelectProfile(false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selecting the search item swaps in the search screen, whose input appears only later,
        // hence the wait.
        main.findViewById<BottomNavigationView>(R.id.main_bottom_navigation).selectedItemId = R.id.main_menu_search
        idleUntil { main.findViewById<EditText>(R.id.search_input) != null }
        main.findViewById<EditText>(R.id.search_input).setText("harbour")
        val results = main.findViewById<RecyclerView>(R.id.search_results)
        // The collection, the series on channel 1, its replays.
        idleUntil { results.adapter?.itemCount == 3 }

        // Row 0 is the collection, the first of the three results.
        results.holderAt(0).itemView.performClick()
        val (collection, replays) = opened(main)
        // Title and count are compared as a pair, so a failure shows both.
        assertEquals("Harbour Lights" to 2, collection.findViewById<TextView>(R.id.title).text.toString() to replays.adapter!!.itemCount)

        val now = System.currentTimeMillis() / 1000
        // Diffusions of content 104 on channel 1 in the next 24 hours, taken from the same catalog
        // the app queries.
        val diffusions = Backend.server.catalog.programs("1", now, now + 86400).filter { it["content_id"] == "104" }
        results.holderAt(1).itemView.performClick()
        val (page, list) = opened(main)
        assertEquals(diffusions.size, list.adapter!!.itemCount)
        // The tab is picked by the ordinal of `MultiProgramSubMenuTab`, so the tab order must
        // match the enum order.
        page.findViewById<TabLayout>(R.id.sub_menu_tab_layout).getTabAt(MultiProgramSubMenuTab.COMING.ordinal)!!.select()
        // Waits for the count to change. This ends only if at least one of those diffusions has
        // already started, since the coming tab drops it.
        idleUntil { list.adapter!!.itemCount != diffusions.size }
        val titles = (0 until list.adapter!!.itemCount).map { list.holderAt(it).itemView.findViewById<TextView>(R.id.multi_program_program_item_title).text.toString() }
        // Expected titles are the diffusions starting strictly after `now`, in catalog order.
        assertEquals(diffusions.filter { (it["start"] as Long) > now }.map { it["title"] }, titles)
    }

    @Test
    fun `a replay portal's collection line opens the collection with its replays`() {
        Backend.signIn("portal")
        // Opens portal "p1", titled "Une Replay".
        val intent = ReplayPortalActivity.createIntent(RuntimeEnvironment.getApplication(), "p1", "Une Replay")
        val portal = Robolectric.buildActivity(ReplayPortalActivity::class.java, intent).setup().get()
        val lines = portal.findViewById<RecyclerView>(R.id.portal_category_list)
        idleUntil { (lines.adapter?.itemCount ?: 0) > 0 }
        (lines.holderAt(0) as ReplayCatalogLineViewHolder).binding.replayCatalogRecyclerView.holderAt(0).itemView.performClick()

        // The click on the first tile of the first line started the collection page from the
        // portal.
        val (page, list) = opened(portal)
        assertEquals("Harbour Lights" to 2, page.findViewById<TextView>(R.id.title).text.toString() to list.adapter!!.itemCount)
        // The first item of a collection reached from the portal carries the "Replay" flag.
        assertEquals("Replay", list.holderAt(0).itemView.findViewById<TextView>(R.id.multi_program_program_item_flag).text.toString())
    }
}
