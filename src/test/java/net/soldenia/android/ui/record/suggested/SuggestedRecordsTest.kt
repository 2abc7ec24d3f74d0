package net.soldenia.android.ui.record.suggested

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Recording
import net.soldenia.android.ui.program.single.ProgramActivity
import net.soldenia.androidmobilf.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.nextStarted

@RunWith(RobolectricTestRunner::class)
class SuggestedRecordsTest {

    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun `the popular tab puts the most recorded coming program first and opens its page`() {
        Backend.signIn("fan")
        val now = System.currentTimeMillis() / 1000
        val p = Backend.server.catalog.programs("2", now + 7200, now + 7201).single()
        Backend.server.accounts.byId.values.first { it.login == "fan" }.recordings +=
            Recording("rec-3", "2", p["id"] as String, p["start"] as Long, p["end"] as Long, 0, 0)

        val screen = Robolectric.buildActivity(SuggestedRecordsActivity::class.java).setup().get()
        val list = { screen.findViewById<RecyclerView>(R.id.suggestedRecords) }
        idleUntil { (list()?.adapter?.itemCount ?: 0) > 0 }
        list().measure(0, 0); list().layout(0, 0, 1080, 4000)
        val first = list().getChildAt(0)
        assertEquals(p["title"], first.findViewById<TextView>(R.id.norveRixPopularProgramTitle).text.toString())

        first.performClick()
        val args = nextStarted(screen)!!.getParcelableExtra<ProgramActivity.NavArgs>("EXTRA_NAV_ARGS")
        assertEquals(p["id"], (args as ProgramActivity.NavArgs.SuggestedRecording).suggestedProgram.diffusionId)
    }
}
