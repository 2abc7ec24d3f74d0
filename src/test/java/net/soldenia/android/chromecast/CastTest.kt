/*
 * Drives casting end to end through the app's activities against the Backend test server. Each
 * test signs in, and the cast tests start a session with CastContext's session manager before
 * anything plays. The tests then check what RemoteMediaClient reports: the content id, playing or
 * paused, the position and the metadata. They also check the mini controller, the remote
 * CastPlayerActivity and the notification receiver. The last test feeds a hand-made
 * MediaRouteProvider to MediaRouter and checks that the device chooser lists its route. Loading on
 * the device is asynchronous, so idleUntil waits on client state before each check.
 */
package net.soldenia.android.chromecast

import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.mediarouter.media.MediaRouteDescriptor
import androidx.mediarouter.media.MediaRouteProvider
import androidx.mediarouter.media.MediaRouteProviderDescriptor
import androidx.mediarouter.media.MediaRouter
import androidx.recyclerview.widget.RecyclerView
import app.garrarel.CastChooserDialog
import app.image.VideoHeight
import net.soldenia.core.model.FormattedImgUrl
import org.robolectric.Shadows.shadowOf
import android.view.View
import android.widget.TextView
import app.player.model.ReplayProgram
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import kotlinx.coroutines.runBlocking
import net.soldenia.android.ui.main.MainActivity
import net.soldenia.android.ui.player.PlaybackPlayerActivity
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.ReplayRepository
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.SharedPrefService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
    fun `a channel cast from the main screen plays on the device, shows in the mini controller, and the remote names it, seeks and pauses`() {
        Backend.signIn("caster")
        SharedPrefService.writeHasShownSelectProfileOnce(true)
        SharedPrefService.writeNeedSelectProfile(false) // a profile was picked on an earlier run
        // The first channel of the EPG, fetched synchronously; its DASH URL is what the device
        // should be given.
        val channel = runBlocking { ChannelEpgService.getChannels().first() }
        // The profile picker flags are written before this, so the main screen opens directly.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // What the device chooser does once a device is picked, with the main screen up.
        val sessions = CastContext.getSharedInstance(main).sessionManager
        sessions.startSession(Intent())

        // The session is already active, so this call is expected to hand the stream to the
        // device.
        main.playLiveStream(channel.getDashStreamUrl(), channel.id, 1)
        val client = sessions.currentCastSession!!.remoteMediaClient
        // mediaInfo stays null until the load reaches the client, so every check below waits for
        // it.
        idleUntil { client.mediaInfo != null }
        // The content id is the stream URL itself.
        assertEquals(channel.getDashStreamUrl(), client.mediaInfo?.contentId)
        assertTrue(client.isPlaying)
        // The mini controller under the screens names the device and offers to pause.
        assertTrue(main.findViewById<View>(R.id.device_name_view).isShown)
        // The expected text is the app's own string formatted with the device name Chromecast.
        assertEquals(main.getString(R.string.cast_casting_device, "Chromecast"), main.findViewById<TextView>(R.id.device_name_view).text.toString())
        // While the device plays, this button's description is the pause string.
        assertEquals(main.getString(R.string.cast_mini_controller_pause), main.findViewById<View>(R.id.button_2).contentDescription)

        // The notification and the mini controller open the remote, which names the programme on
        // now, played (not an ad) on the device; closed and opened again, it seeks and pauses.
        val first = Robolectric.buildActivity(CastPlayerActivity::class.java).setup()
        // The expected title is the one the test catalog has on now for this channel. The current
        // time is converted from milliseconds to seconds, and the !! fails the test if nothing is
        // on.
        val programme = Backend.server.catalog.current(channel.id, System.currentTimeMillis() / 1000)!!["title"]
        assertEquals(programme, first.get().findViewById<TextView>(R.id.player_control_title).text.toString())
        assertEquals(main.getString(R.string.cast_current_casting_device, "Chromecast"), first.get().findViewById<TextView>(R.id.device_name_view).text.toString())
        // The first instance is fully destroyed, so the second one checks that the remote opens
        // again from scratch.
        first.pause().stop().destroy()
        val remote = Robolectric.buildActivity(CastPlayerActivity::class.java).setup().get()
        // Closing the options panel leaves the device playing.
        remote.findViewById<View>(R.id.player_control_options).performClick()
        // The options panel is a fragment added later into this frame, so the test waits for it
        // before pressing back.
        idleUntil { remote.supportFragmentManager.findFragmentById(R.id.activity_player_options_frame) != null }
        // Back closes the panel. The next assertion checks that this did not stop the device.
        remote.onBackPressed()
        assertTrue(client.isPlaying)
        val position = client.approximateStreamPosition
        remote.findViewById<View>(R.id.player_menu_control_forward).performClick()
        // Forward must move the position by at least 10 000 ms. The check uses >= because the
        // position keeps advancing while the device plays.
        assertTrue(client.approximateStreamPosition >= position + 10_000)
        remote.findViewById<View>(R.id.player_menu_play_pause).performClick()
        // The device was playing, so this tap pauses it.
        assertTrue(client.isPaused)

        // The notification's play/pause, then its stop, which ends the session and closes the remote.
        OqeeMediaIntentReceiver().onReceive(main, Intent(MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK))
        // The notification's toggle resumes the paused device.
        assertTrue(client.isPlaying)
        OqeeMediaIntentReceiver().onReceive(main, Intent(MediaIntentReceiver.ACTION_STOP_CASTING))
        // Stop ends the session, so the manager has no current session left.
        assertNull(sessions.currentCastSession)
        assertTrue(remote.isFinishing)
        // With no session, the mini controller hides its device name.
        assertFalse(main.findViewById<View>(R.id.device_name_view).isShown)
    }

    @Test
    fun `with a device chosen a replay plays on it`() {
        Backend.signIn("caster")
        // No activity exists yet, so the application context gets the session started before the
        // player opens.
        val sessions = CastContext.getSharedInstance(RuntimeEnvironment.getApplication()).sessionManager
        sessions.startSession(Intent())
        // What a programme page hands the player.
        val program = runBlocking { ReplayRepository.getReplayProgramDetails("503").replay!! }
        // The player reads the programme from this extra; ReplayProgram wraps the details fetched
        // above.
        val intent = Intent(RuntimeEnvironment.getApplication(), PlaybackPlayerActivity::class.java)
            .putExtra("PLAYBACK_PLAYER_DATA", ReplayProgram(program))
        // setup runs the whole start of the player. With a session on, the replay is expected to
        // go to the device.
        Robolectric.buildActivity(PlaybackPlayerActivity::class.java, intent).setup()

        val client = sessions.currentCastSession!!.remoteMediaClient
        idleUntil { client.mediaInfo != null }
        // Only the end of the URL is checked, the path naming replay 503.
        assertTrue(client.mediaInfo?.contentId?.endsWith("/replay/503/3600/manifest.mpd") == true)
        assertTrue(client.isPlaying)
        // The session is ended before the image check, and the check below reads the media info
        // the client still holds.
        sessions.endCurrentSession(true)
        // The device showed the programme's picture.
        assertEquals(FormattedImgUrl(program.pictures!!.replay!!, VideoHeight.H540).value, client.mediaInfo?.metadata?.images?.single()?.url.toString())
    }

    @Test
    fun `the device chooser lists the devices found before it opened`() {
        Backend.signIn("chooser")
        SharedPrefService.writeHasShownSelectProfileOnce(true)
        SharedPrefService.writeNeedSelectProfile(false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A cast route must advertise this category, made from the cast prefix and the app's
        // receiver id, or the chooser ignores it.
        val category = "com.google.android.gms.cast.CATEGORY_CAST/" + CastContext.getSharedInstance(main).castOptions.receiverApplicationId
        // A device on the network, found once and not changing afterwards.
        val device = object : MediaRouteProvider(main) {
            init {
                // One enabled TV route, with id tv and name Living room, whose control filter
                // carries that category.
                descriptor = MediaRouteProviderDescriptor.Builder().addRoute(MediaRouteDescriptor.Builder("tv", "Living room")
                    .addControlFilter(IntentFilter().apply { addCategory(category) }).setEnabled(true)
                    .setDeviceType(MediaRouter.RouteInfo.DEVICE_TYPE_TV).build()).build()
            }
        }
        // Adding the provider publishes its route. Idling the main looper then delivers the
        // router's route callbacks.
        MediaRouter.getInstance(main).addProvider(device)
        shadowOf(Looper.getMainLooper()).idle()

        // The tap opens CastChooserDialog, and the idle that follows commits its fragment
        // transaction.
        main.findViewById<View>(R.id.media_route_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if no chooser or more than one chooser is shown.
        val chooser = main.supportFragmentManager.fragments.filterIsInstance<CastChooserDialog>().single()
        // The count is read before the provider is removed, since removing it could empty the
        // list.
        val listed = chooser.requireView().findViewById<RecyclerView>(R.id.devices).adapter?.itemCount
        MediaRouter.getInstance(main).removeProvider(device) // the router outlives this test's app
        assertEquals(1, listed)
    }
}
