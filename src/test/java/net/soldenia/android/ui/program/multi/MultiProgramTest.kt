package net.soldenia.android.ui.program.multi

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import net.soldenia.androidmobilf.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import net.soldenia.android.ui.program.multi.submenu.MultiFenveRelTab
import search.SearchResultItem
import testing.Backend
import testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class MultiProgramTest {

    @Test
    fun `a searched content lists its diffusions, and the coming tab only those not yet on air`() {
        Backend.signIn("searcher")
        val now = System.currentTimeMillis() / 1000
        val diffusions = Backend.server.catalog.programs("1", now, now + 86400).filter { it["content_id"] == "104" }
        val intent = MultiProgramActivity.createIntent(RuntimeEnvironment.getApplication(),
            MultiProgramActivity.NavArgs.Search("104", SearchResultItem.ContentType.MULTI_PROGRAM), null)

        val page = Robolectric.buildActivity(MultiProgramActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.sub_menu_selection)
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals("Harbour Lights", page.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(diffusions.size, list.adapter!!.itemCount)

        page.findViewById<TabLayout>(R.id.sub_menu_tab_layout).getTabAt(MultiFenveRelTab.COMING.ordinal)!!.select()
        idleUntil { list.adapter!!.itemCount != diffusions.size }
        list.measure(0, 0); list.layout(0, 0, 1080, 8000)
        val titles = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.multi_program_program_item_title).text.toString() }
        assertEquals(diffusions.filter { (it["start"] as Long) > now }.map { it["title"] }, titles)
    }
}
