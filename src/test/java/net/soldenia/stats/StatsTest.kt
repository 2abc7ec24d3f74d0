/*
 * Drives the app through its screens in Robolectric against the shared Backend stub and checks the
 * stats events that reach it. A live view must be sent when the process goes to the background,
 * and a replay view plus a programme-page hit when the user logs off. Each test signs a profile in
 * and marks profile selection as done so MainActivity opens straight on home. Each test also turns
 * animations off and clears the server's event list, which is shared by the whole JVM, before
 * acting. Screens are stepped by hand through their lifecycle, with nextStarted picking up each
 * screen the app launches and idleUntil running the main looper while background work proceeds.
 */
package net.soldenia.stats

import android.os.Looper
import app.category.CategoryLineViewHolder
import android.provider.Settings
import java.time.Duration
import androidx.recyclerview.widget.RecyclerView
import backend.str
import com.google.android.material.bottomnavigation.BottomNavigationView
import ge.ReplayCatalogLineViewHolder
import net.soldenia.android.ui.main.MainActivity
import net.soldenia.android.ui.main.home.live.LiveViewHolder
import net.soldenia.android.ui.player.LivePlayerActivity
import net.soldenia.android.ui.player.PlaybackPlayerActivity
import net.soldenia.android.ui.program.single.ProgramActivity
import net.soldenia.android.ui.replay.ReplayPortalActivity
import net.soldenia.android.ui.settings.menu.SettingsMenuActivity
import net.soldenia.android.ui.views.ActionsButtonBar
import net.soldenia.androidmobilf.R
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.IDashPlayer
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testing.Backend
import testing.holderAt
import testing.idleUntil
import testing.nextStarted

@RunWith(RobolectricTestRunner::class)
class StatsTest {

    /**
     * Controllers of screens the second test leaves open; the first test stops its own screens
     * itself.
     */
    private val shown = mutableListOf<ActivityController<*>>()

    /** Screens left open would keep the app in the foreground for the next test. */
    @After
    fun leave() {
        // Each screen is paused then stopped, so no started screen remains for the process
        // lifecycle to count.
        shown.forEach { it.pause().stop() }
    }

    @Test
    fun `a live channel watched from the Live tab reaches the stats API when the app goes to the background`() {
        SharedPrefService.writeCurrentProfile(Backend.signIn("viewer").profiles.first())
        SharedPrefService.writeHasShownSelectProfileOnce(true)
        SharedPrefService.writeNeedSelectProfile(false)
        // A zero animator scale makes animations end at once, so list and screen transitions don't
        // hold the looper.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val events = Backend.server.statsEvents.apply { clear() }
        // The second part of each recorded event is its body; each event is reduced to its type
        // and channel_id.
        fun types() = events.map { it.second.str("type") to it.second.str("channel_id") }

        // Channel 1 from the Live tab, watched for the shortest event the stats keep (10 s), then
        // the app goes to the background.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val lives = main.get().findViewById<RecyclerView>(R.id.homeLives)
        // The live list fills asynchronously; the wait ends once it has at least one item.
        idleUntil { (lives.adapter?.itemCount ?: 0) > 0 }
        (lives.holderAt(0) as LiveViewHolder).playerContainer.performClick()
        // The same order as a real launch: the home screen pauses, the player is created and
        // started, then the home screen stops.
        main.pause()
        val live = Robolectric.buildActivity(LivePlayerActivity::class.java, nextStarted(main.get())).setup()
        main.stop()
        idleUntil { IDashPlayer.player?.isPlaying == true }
        val watched = System.currentTimeMillis()
        // The live position follows the wall clock, so real time is waited: 10,500 ms clears the
        // 10 s minimum with margin, within a 15 s limit.
        idleUntil(15) { System.currentTimeMillis() - watched > 10_500 }
        live.pause().stop()
        // The process lifecycle tells of the background 700 ms after the last screen stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        idleUntil { events.isNotEmpty() }
        // Exactly one event is expected, a live view of channel 1.
        assertEquals(listOf("live" to "1"), types())
    }

    @Test
    fun `a replay watched and a programme page opened reach the stats API when the user logs off`() {
        SharedPrefService.writeCurrentProfile(Backend.signIn("viewer").profiles.first())
        SharedPrefService.writeHasShownSelectProfileOnce(true)
        SharedPrefService.writeNeedSelectProfile(false)
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val events = Backend.server.statsEvents.apply { clear() }
        // Sorting by type makes arrival order irrelevant: "hit_program_detail" sorts before
        // "replay".
        fun types() = events.map { listOf("type", "content_id", "program_id").map { k -> it.second.str(k) } }.sortedBy { it[0] }

        // For you -> the Replay line's first entry (programme 501) plays, for 10 s.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { shown += it }.get()
        val bar = main.findViewById<BottomNavigationView>(R.id.main_bottom_navigation).apply { selectedItemId = R.id.main_menu_selection }
        shadowOf(Looper.getMainLooper()).idle()
        val home = main.findViewById<RecyclerView>(R.id.homeSelectionContent)
        // More than one item is needed because the Replay line is the item at position 1.
        idleUntil { (home.adapter?.itemCount ?: 0) > 1 }
        (home.holderAt(1) as CategoryLineViewHolder).itemsRecyclerView.holderAt(0).itemView.performClick()
        val player = Robolectric.buildActivity(PlaybackPlayerActivity::class.java, nextStarted(main)).setup()
        idleUntil { IDashPlayer.player?.isPlaying == true }
        // The replay's position runs on the player's clock, the looper's.
        val from = IDashPlayer.player!!.contentPosition
        // Each round advances the looper by 500 ms, which moves the player's position, until more
        // than 10.5 s of content has played.
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); IDashPlayer.player!!.contentPosition - from > 10_500 }
        // Stopping the player before leaving ends the replay view.
        player.pause().stop()

        // Replay tab -> channel 1's portal -> the page of its programme 502.
        bar.selectedItemId = R.id.main_menu_replay
        shadowOf(Looper.getMainLooper()).idle()
        val tiles = main.findViewById<RecyclerView>(R.id.fragmentHomeReplayRecycler)
        idleUntil { (tiles.adapter?.itemCount ?: 0) > 0 }
        // The Replay tab's first tile opens channel 1's portal.
        tiles.holderAt(0).itemView.performClick()
        val portal = Robolectric.buildActivity(ReplayPortalActivity::class.java, nextStarted(main)).setup().also { shown += it }.get()
        val lines = portal.findViewById<RecyclerView>(R.id.portal_category_list)
        idleUntil { (lines.adapter?.itemCount ?: 0) > 0 }
        (lines.holderAt(0) as ReplayCatalogLineViewHolder).binding.replayCatalogRecyclerView.holderAt(2).itemView.performClick()
        val page = Robolectric.buildActivity(ProgramActivity::class.java, nextStarted(portal)).setup().also { shown += it }.get()
        // The action bar gets its buttons once the page has loaded its programme.
        idleUntil { page.findViewById<ActionsButtonBar>(R.id.actions).childCount > 0 }

        // Settings hub -> Log off, its last entry.
        val hub = Robolectric.buildActivity(SettingsMenuActivity::class.java).setup().also { shown += it }.get()
        val menu = hub.findViewById<RecyclerView>(R.id.settings)
        idleUntil { (menu.adapter?.itemCount ?: 0) > 0 }
        menu.holderAt(menu.adapter!!.itemCount - 1).itemView.performClick()
        // The log-off sends both pending events; the wait ends once at least two have arrived.
        idleUntil { events.size >= 2 }
        // Both events belong to content 901: the page hit for programme 502 and the replay view of
        // programme 501.
        assertEquals(listOf(listOf("hit_program_detail", "901", "502"), listOf("replay", "901", "501")), types())
    }
}
