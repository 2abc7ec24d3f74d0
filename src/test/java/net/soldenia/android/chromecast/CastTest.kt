package net.soldenia.android.chromecast

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.android.gms.cast.framework.CastContext
import kotlinx.coroutines.runBlocking
import net.soldenia.android.ui.main.MainActivity
import net.soldenia.androidmobilf.R
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.SharedPrefService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.Backend
import testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class CastTest {

    @Test
    fun `with a device chosen a channel plays on it, the mini controller shows it and the remote pauses it`() {
        Backend.signIn("caster")
        SharedPrefService.writeHasShownSelectProfileOnce(true)
        SharedPrefService.writeNeedSelectProfile(false) // a profile was picked on an earlier run
        val channel = runBlocking { ChannelEpgService.getChannels().first() }
        // What the device chooser does once a device is picked.
        val sessions = CastContext.getSharedInstance(RuntimeEnvironment.getApplication()).sessionManager
        sessions.startSession(Intent())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        main.playLiveStream(channel.getDashStreamUrl(), channel.id, 1)
        val client = sessions.currentCastSession!!.remoteMediaClient
        idleUntil { client.mediaInfo != null }
        assertEquals(channel.getDashStreamUrl(), client.mediaInfo?.contentId)
        assertTrue(client.isPlaying)
        // The mini controller under the screens names the device and offers to pause.
        assertEquals(main.getString(R.string.cast_casting_device, "Chromecast"), main.findViewById<TextView>(R.id.device_name_view).text.toString())
        assertEquals(main.getString(R.string.cast_mini_controller_pause), main.findViewById<View>(R.id.button_2).contentDescription)

        // The notification and the mini controller open the remote.
        val remote = Robolectric.buildActivity(CastPlayerActivity::class.java).setup().get()
        remote.findViewById<View>(R.id.player_menu_play_pause).performClick()
        assertTrue(client.isPaused)
    }
}
