package net.soldenia.stats

import android.os.Looper
import android.provider.Settings
import java.time.Duration
import androidx.recyclerview.widget.RecyclerView
import backend.str
import net.soldenia.android.ui.main.MainActivity
import net.soldenia.android.ui.main.home.live.LiveViewHolder
import net.soldenia.android.ui.player.LivePlayerActivity
import net.soldenia.androidmobilf.R
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.IDashPlayer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.holderAt
import testing.idleUntil
import testing.nextStarted

@RunWith(RobolectricTestRunner::class)
class StatsTest {

    @Test
    fun `a live channel watched from the Live tab reaches the stats API when the app goes to the background`() {
        SharedPrefService.writeCurrentProfile(Backend.signIn("viewer").profiles.first())
        SharedPrefService.writeHasShownSelectProfileOnce(true)
        SharedPrefService.writeNeedSelectProfile(false)
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val events = Backend.server.statsEvents
        fun types() = events.map { it.second.str("type") to it.second.str("channel_id") }

        // Channel 1 from the Live tab, watched for the shortest event the stats keep (10 s), then
        // the app goes to the background.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val lives = main.get().findViewById<RecyclerView>(R.id.homeLives)
        idleUntil { (lives.adapter?.itemCount ?: 0) > 0 }
        (lives.holderAt(0) as LiveViewHolder).playerContainer.performClick()
        main.pause()
        val live = Robolectric.buildActivity(LivePlayerActivity::class.java, nextStarted(main.get())).setup()
        main.stop()
        idleUntil { IDashPlayer.player?.isPlaying == true }
        val watched = System.currentTimeMillis()
        idleUntil(15) { System.currentTimeMillis() - watched > 10_500 }
        live.pause().stop()
        // The process lifecycle tells of the background 700 ms after the last screen stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        idleUntil { events.isNotEmpty() }
        assertEquals(listOf("live" to "1"), types())
    }
}
