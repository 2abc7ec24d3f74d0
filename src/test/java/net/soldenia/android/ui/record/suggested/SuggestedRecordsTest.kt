/*
 * Tests the suggested-records screen's popular and channels tabs on real views. It also drives
 * `SuggestedEpgSelectionPresenter` directly with a view that only collects the lists it is given.
 * Recycler views are measured and laid out by hand before their rows are read. Activities are
 * paused at the end so their receivers do not catch the next test's sign-in.
 */
package net.soldenia.android.ui.record.suggested

import android.os.SystemClock
import android.widget.TextView
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.Recording
import app.suggested.records.SuggestedEpgSelectionPresenter
import app.suggestion.Suggestion
import kotlinx.coroutines.runBlocking
import net.soldenia.android.ui.record.suggested.viewpager.epgselection.EpgSelection
import net.soldenia.core.repository.EpgRepository
import suggested.SuggestedRecordsView
import net.soldenia.android.ui.program.single.ProgramActivity
import net.soldenia.android.ui.record.schedule.ScheduleRecordingActivity
import net.soldenia.androidmobilf.R
import org.junit.Assert.assertEquals
import norverix.SuggestedChannelsFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.Backend
import testing.idleUntil
import testing.nextStarted

@RunWith(RobolectricTestRunner::class)
class SuggestedRecordsTest {

    @Test
    fun `the popular tab puts the most recorded coming program first and opens its page`() {
        Backend.signIn("fan")
        val now = System.currentTimeMillis() / 1000
        // A one-second window two hours ahead must overlap exactly one channel 2 programme, or
        // `single()` throws.
        val p = Backend.server.catalog.programs("2", now + 7200, now + 7201).single()
        // The fan's recording of that programme makes it the most recorded coming programme.
        Backend.server.accounts.byId.values.first { it.login == "fan" }.recordings +=
            Recording("rec-3", "2", p["id"] as String, p["start"] as Long, p["end"] as Long, 0, 0)

        val controller = Robolectric.buildActivity(SuggestedRecordsActivity::class.java).setup()
        val screen = controller.get()
        // A lambda, so each use looks the list up again rather than keeping a view found before
        // the screen filled it.
        val list = { screen.findViewById<RecyclerView>(R.id.suggestedRecords) }
        idleUntil { (list()?.adapter?.itemCount ?: 0) > 0 }
        // Lays the list out at 1080 by 4000 pixels so that its first row exists as a child.
        list().measure(0, 0); list().layout(0, 0, 1080, 4000)
        val first = list().getChildAt(0)
        assertEquals(p["title"], first.findViewById<TextView>(R.id.norveRixPopularProgramTitle).text.toString())

        // Clicking the row starts the program page rather than showing it in place.
        first.performClick()
        // The cast fails unless the page was opened with suggested-recording arguments.
        val args = nextStarted(screen)!!.getParcelableExtra<ProgramActivity.NavArgs>("EXTRA_NAV_ARGS")
        assertEquals(p["id"], (args as ProgramActivity.NavArgs.SuggestedRecording).suggestedProgram.diffusionId)
        controller.pause() // its broadcast receivers off, for the next test's sign-in
    }

    @Test
    fun `a channel of the channels tab is recorded for the slot the schedule screen proposes`() {
        Backend.signIn("channel-fan")
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()) // the device clock that android.icu reads
        val controller = Robolectric.buildActivity(SuggestedRecordsActivity::class.java).setup()
        val screen = controller.get()
        // The pager page is chosen by the ordinal of `SuggestedRecordsTab`, so the page order must
        // match the enum.
        screen.findViewById<ViewPager2>(R.id.suggestedRecordsPager).currentItem = SuggestedRecordsTab.CHANNELS.ordinal
        // The channels fragment is created by the pager after the switch, so the lambda can return
        // null until it exists.
        val list = { screen.supportFragmentManager.fragments.filterIsInstance<SuggestedChannelsFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.suggestedRecords) }
        idleUntil { (list()?.adapter?.itemCount ?: 0) > 0 }
        list()!!.measure(0, 0); list()!!.layout(0, 0, 1080, 4000)
        // The first channel row must show "Une".
        assertEquals("Une", list()!!.getChildAt(0).findViewById<TextView>(R.id.norveRixChannelName).text.toString())
        list()!!.getChildAt(0).performClick()

        controller.pause() // its broadcast receivers off, for the next test's sign-in
        // The channel click started the schedule screen, which is built from that intent.
        val scheduling = Robolectric.buildActivity(ScheduleRecordingActivity::class.java, nextStarted(screen)).setup()
        val schedule = scheduling.get()
        schedule.findViewById<View>(R.id.buttonConfirmScheduleRecording).performClick()
        idleUntil { schedule.isFinishing }
        scheduling.pause()
        val r = Backend.server.accounts.byId.values.first { it.login == "channel-fan" }.recordings.single()
        // A channel recording has no programme id and covers a 3600-second slot on channel 1.
        assertEquals(listOf("1", null, 3600L), listOf(r.channelId, r.programId, r.end - r.start))
    }

    @Test
    fun `a cached tonight list stays as delivered, and a channel whose first programme ended lists the next one once`() {
        Backend.signIn("night-owl")
        // Every list passed to `showSuggestions` is appended, so `shown.size` counts deliveries.
        val shown = mutableListOf<List<Suggestion.EpgSelectionSuggestion>>()
        val presenter = SuggestedEpgSelectionPresenter(object : SuggestedRecordsView<Suggestion.EpgSelectionSuggestion> {
            override fun showLoading() {}
            override fun showSuggestions(suggestions: List<Suggestion.EpgSelectionSuggestion>) { shown += suggestions }
            override fun showError(errorId: Int?) {}
        })
        // An EPG whose programmes run now, cached until its end.
        runBlocking { presenter.processTonightEpg(EpgRepository.getEpgAtTime(System.currentTimeMillis() / 1000)!!) }
        // Loads the tonight selection from the EPG that `processTonightEpg` cached just before.
        presenter.loadSuggestedRecords(EpgSelection.TONIGHT)
        idleUntil { shown.size == 1 }
        val delivered = shown[0]
        // `toList()` keeps a copy, so any later change to the delivered list would show in the
        // comparison.
        val before = delivered.toList()
        // Requires at least one channel with a second programme, which eviction can promote.
        val channel = delivered.first { it.secondProgram != null }

        // Its first programme ends: the list delivered stays, the next load puts the second first.
        presenter.evictExpired(channel.firstProgram.endTime!!)
        assertEquals(before, delivered)
        // A second load builds a new list from the cache after the eviction.
        presenter.loadSuggestedRecords(EpgSelection.TONIGHT)
        idleUntil { shown.size == 2 }
        val promoted = shown[1].first { it.channelId == channel.channelId }
        // For example, a channel that showed A then B now shows B first and nothing after it,
        // listed once.
        assertEquals(channel.secondProgram to null, promoted.firstProgram to promoted.secondProgram)
    }
}
