/*
 * Checks TagSender with the app against the Backend stub and with a sender alone. In the first
 * test, playing channel 1 from the Live tab sends a play hit with the expected parameters. Cutting
 * the network through the connectivity shadow then makes leaving the player queue its hits.
 * Restoring the network and sending the connectivity broadcast drains the queue. The second test
 * adds two hits offline through the handler's MSG_ADD, then opens a new FileQueue on the same
 * file, so the hits and their count must have been read back from disk.
 */
package tagging

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Handler
import android.os.HandlerThread
import android.provider.Settings
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import net.soldenia.android.ui.main.MainActivity
import net.soldenia.android.ui.main.home.live.LiveViewHolder
import net.soldenia.android.ui.player.LivePlayerActivity
import net.soldenia.androidmobilf.R
import net.soldenia.core.services.SharedPrefService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import queue.FileQueue
import queue.HitConverter
import settings.TagSettings
import testing.Backend
import testing.holderAt
import testing.idleUntil
import testing.nextStarted

@RunWith(RobolectricTestRunner::class)
class TagSenderTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Its shadow is used to take the active network away and give it back.
     */
    private val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Test
    fun `channel 1 played from the live tab sends its hits, and those made offline once the network is back`() {
        SharedPrefService.writeCurrentProfile(Backend.signIn("tags").profiles.first())
        SharedPrefService.writeHasShownSelectProfileOnce(true)
        SharedPrefService.writeNeedSelectProfile(false)
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val lives = main.get().findViewById<RecyclerView>(R.id.homeLives)
        idleUntil { (lives.adapter?.itemCount ?: 0) > 0 }
        (lives.holderAt(0) as LiveViewHolder).playerContainer.performClick()
        val player = Robolectric.buildActivity(LivePlayerActivity::class.java, nextStarted(main.get())).setup()

        val hits = Backend.server.audienceHits
        // The play hit is the one whose cmsPS is 1.
        idleUntil { hits.any { it.second["cmsPS"] == "1" } }
        val play = hits.first { it.second["cmsPS"] == "1" }
        assertEquals("sc-une", play.first)
        // The play hit must carry the channel msCh 4001, the LIVE mode and the optin consent
        // level.
        assertEquals(listOf("4001", "LIVE", "optin"), listOf("msCh", "msDm", "ct").map { play.second[it] })

        // Offline, leaving the player makes hits that wait in the queue.
        val online = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // The number of hits before going offline, which is also the index of the first hit sent
        // after reconnecting.
        val sent = hits.size
        player.pause().stop()
        // Leaving the player makes hits; with no network they stay in the queue, and peekHit shows
        // the first one within 2 s.
        idleUntil(2) { TagSender.peekHit() != null }
        val waiting = TagSender.peekHit()
        // No hit reached the server while offline.
        assertEquals(sent, hits.size)

        shadowOf(connectivity).setActiveNetworkInfo(online)
        // The broadcast tells the sender the network is back, and the sender then sends its queue
        // until peekHit finds nothing.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idleUntil { TagSender.peekHit() == null }
        // The first hit to arrive after reconnecting has the same n as the one that waited, so the
        // queue is sent in order.
        assertEquals(waiting.url.substringAfter("&n=").substringBefore("&"), hits[sent].second["n"])
    }

    @Test
    @Config(application = Application::class)
    fun `hits added offline are still queued, counted, after a restart`() {
        // The sender as the Application sets it up, hits added through its worker.
        val file = File(app.filesDir, "estat")
        val thread = HandlerThread("estat").apply { start() }
        TagSender.settings = TagSettings(app)
        TagSender.context = app
        TagSender.handler = Handler(thread.looper, TagSender.handlerCallback)
        TagSender.queue = FileQueue(file, HitConverter())
        // With no network, the added hits stay in the file queue instead of being sent.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        listOf("http://localhost/m/web/1?n=1", "http://localhost/m/web/1?n=2").forEach {
            TagSender.handler.obtainMessage(TagSender.MSG_ADD, it).sendToTarget()
        }
        shadowOf(thread.looper).idle()

        // A new FileQueue on the same file stands for the queue after a restart, so the hits it
        // finds come from disk.
        TagSender.queue = FileQueue(file, HitConverter())
        val last = TagSender.peekHit()
        // Both hits are counted, and the one peekHit gives back is the second hit added.
        assertEquals(2, last.counter)
        assertEquals("http://localhost/m/web/1?n=2", last.url)
        TagSender.context = null // the next test's app sets up its own sender
    }
}
