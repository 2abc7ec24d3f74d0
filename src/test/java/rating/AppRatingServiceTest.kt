/*
 * Checks that coming back to the main screen from the live player asks play-core for an in-app
 * review only once five minutes of looper time have passed. Review requests are counted from the
 * PlayCore log tag through ShadowLog. The service's own failure log then shows that it handled
 * play-core's answer.
 */
package rating

import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.runBlocking
import net.soldenia.android.ui.main.MainActivity
import net.soldenia.android.ui.player.LivePlayerActivity
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.SharedPrefService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import testing.Backend
import testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class AppRatingServiceTest {

    @Test
    fun `back from the player after five minutes of use, the review is asked of play-core, not before`() {
        SharedPrefService.writeCurrentProfile(Backend.signIn("rater").profiles.first())
        SharedPrefService.writeHasShownSelectProfileOnce(true)
        SharedPrefService.writeNeedSelectProfile(false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The first channel from ChannelEpgService supplies the stream URL and id that the main
        // screen plays.
        val channel = runBlocking { ChannelEpgService.getChannels().first() }
        fun reviewRequests() = ShadowLog.getLogsForTag("PlayCore").count { it.msg.contains("requestInAppReview") }
        // A channel watched, then back on the main screen, which may ask for the review.
        fun watchAndComeBack() {
            main.get().playLiveStream(channel.getDashStreamUrl(), channel.id, 1)
            main.pause()
            // The player is built from the intent the main screen started, and the lifecycle calls
            // then follow a real round trip and back.
            val player = Robolectric.buildActivity(LivePlayerActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup()
            main.stop()
            player.pause()
            main.restart().resume()
            player.stop().destroy()
            // Waits up to 3 s for a request; on the first round none is expected, so this wait
            // runs out in full.
            idleUntil(3) { reviewRequests() > 0 }
        }

        watchAndComeBack()
        assertEquals(0, reviewRequests())

        // Advances the main looper by five minutes, which is the time of use that must pass before
        // the second round asks for the review.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        watchAndComeBack()
        // Robolectric has no Play Store: play-core's review manager answers the request with its
        // PLAY_STORE_NOT_FOUND error, which the service logs.
        assertEquals(1, reviewRequests())
        assertEquals(1, ShadowLog.getLogsForTag("AppRatingService").count { it.msg.contains("failed to perform app rating") })
    }
}
