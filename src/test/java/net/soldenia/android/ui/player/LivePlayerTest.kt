/*
 * Tests the live player. launchPlayer signs a user in, takes the first channel, asks MainActivity
 * to play its DASH stream and builds LivePlayerActivity from the intent that call starts. A local
 * idleUntil spins the main looper up to 200 times with 50 ms sleeps. One test checks the player's
 * source URL and the programme title it shows. The other counts the connectivity receivers on the
 * application across channel changes and expects no growth.
 */
package net.soldenia.android.ui.player

import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import net.soldenia.android.ui.main.MainActivity
import net.soldenia.androidmobilf.R
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.MediametrieService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.PlayerManager
import app.collections.util.getCurrentProgram
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Backend

@RunWith(RobolectricTestRunner::class)
class LivePlayerTest {

    fun launchPlayer(login: String): LivePlayerActivity {
        Backend.signIn(login)
        SharedPrefService.writeHasShownSelectProfileOnce(true)
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val channel = runBlocking { ChannelEpgService.getChannels().first() }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.playLiveStream(channel.getDashStreamUrl(), channel.id, 1)
        // The player is built from the intent MainActivity started in playLiveStream.
        return Robolectric.buildActivity(LivePlayerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /**
     * Idles before each check and returns as soon as done holds. After about 10 s it simply
     * returns, so the caller's assertions decide the outcome.
     */
    fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun `a channel played from the home screen streams its live manifest and shows its current program`() {
        val player = launchPlayer("live")
        val (channel, programs) = runBlocking { ChannelEpgService.getChannelPrograms(ChannelEpgService.getChannels().first().id) }
        // The title is only set once the programme data load; wait for it before reading the view.
        idleUntil { player.playerControlView.data?.title != null }

        // The player manager's current source must be the channel's own DASH manifest URL.
        assertEquals(channel!!.getDashStreamUrl(), PlayerManager.getCurrentDashSourceUrl())
        assertEquals(programs!!.getCurrentProgram()!!.title, player.findViewById<TextView>(R.id.player_control_title).text.toString())
    }

    @Test
    fun `a channel change drops the audience tag of the channel left, with its network watch`() {
        launchPlayer("zapper")
        // Counts the application's receivers whose filter has CONNECTIVITY_ACTION, the network
        // watch tied to the audience tag.
        val watches = { shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers.count { it.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION) } }
        MediametrieService.manualLive(1, false)
        // The count taken on channel 1 is the baseline for after the channel changes.
        val count = watches()
        // Channel 1 has an audience serial, channel 2 none.
        repeat(2) {
            MediametrieService.manualLive(2, false)
            MediametrieService.manualLive(1, false)
        }
        assertEquals(count, watches())
    }
}
