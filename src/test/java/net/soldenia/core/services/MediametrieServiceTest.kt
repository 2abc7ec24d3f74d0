package net.soldenia.core.services

import android.app.Application
import android.os.Handler
import android.os.HandlerThread
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import queue.FileQueue
import queue.HitConverter
import settings.TagSettings
import tagging.TagSender
import testing.Backend

// Job 35: a live channel with a Médiamat serial, played by a signed-in user who allows stats, gives
// an audience hit that goes through the sender's disk queue to the server.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediametrieServiceTest {
    @Test
    fun `playing a measured live channel sends a play hit`() {
        val app = RuntimeEnvironment.getApplication()
        Backend.start()
        Backend.signIn("demo")
        runBlocking { ChannelEpgService.fetch(app) }
        val thread = HandlerThread("estat").apply { start() }
        val sent = mutableListOf<String>()
        TagSender.settings = TagSettings(app)
        TagSender.context = app
        TagSender.handler = Handler(thread.looper, TagSender.handlerCallback)
        TagSender.queue = FileQueue(File(app.filesDir, "estat"), HitConverter())
        TagSender.callback = TagSender.Callback { hit, _ -> sent += hit.url }

        MediametrieService.manualLive(ChannelEpgService.getLocalNumber("1")!!, true, 60_000)
        shadowOf(thread.looper).idle()

        assertEquals(1, sent.size)
        assertTrue(sent[0], sent[0].startsWith(Backend.server.baseUrl + "m/web/sc-une?"))
        assertTrue(sent[0], listOf("cmsPS=1", "cmsPO=60", "msCh=4001", "msDm=LIVE", "ct=optin").all { sent[0].contains(it) })
    }
}
