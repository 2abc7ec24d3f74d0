package net.soldenia.stats

import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.runBlocking
import net.soldenia.android.ui.error.ErrorActivity
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import backend.str
import testing.Backend

@RunWith(RobolectricTestRunner::class)
class StatsTest {

    @Test
    fun `a program page hit reaches the stats API when the app goes to the background`() {
        Backend.signIn("viewer")
        SharedPrefService.writeCurrentProfile(runBlocking { ProfilesService.getProfilesList(true).first() })
        val screen = Robolectric.buildActivity(ErrorActivity::class.java).setup()

        // What the program page sends for a replay (program.presenter.ReplayContentJob).
        StatsManager.onEvent(EventType.HIT_PROGRAM_DETAIL, "101", "202", programType = ProgramType.REPLAY)
        screen.pause().stop()
        repeat(100) {
            if (Backend.server.statsEvents.isNotEmpty()) return@repeat
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }

        assertEquals("101", Backend.server.statsEvents.single().second.str("content_id"))
    }
}
