/*
 * Connects TagSender to its own handler thread and file queue, with CoreConfig.serverUrl aimed at
 * an in-process HttpServer, then checks which StreamingTag events turn into hits. The server
 * records the query of each request to /m/web/serial1 as a hit. Any other path gets the access
 * line, whose host points back at this server and whose visitor is visitor1. Each test idles the
 * sender thread's looper so that queued hits are sent before the assertions run.
 */
package streaming.probe

import android.app.Application
import android.os.Handler
import android.os.HandlerThread
import com.sun.net.httpserver.HttpServer
import config.CoreConfig
import java.io.File
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import queue.FileQueue
import queue.HitConverter
import settings.TagSettings
import tagging.Observer
import tagging.StreamingTagFactory
import tagging.TagSender
import tracking.StreamingRequest

// Audience tags: a tag's player events become hits in the sender's disk queue, sent to the server
// with the session the serial's access check handed out.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StreamingTagImplTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The sender's worker thread; startSender builds TagSender's handler on its looper.
     */
    private val thread = HandlerThread("estat").apply { start() }
    private val hits = mutableListOf<Map<String, String>>()
    /**
     * Port 0 lets the system pick a free port, read back through address.port.
     */
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/") { exchange ->
            val uri = exchange.requestURI
            val body = if (uri.path == "/m/web/serial1") {
                // Each name=value pair is split at its first "=", with no decoding, so a value
                // keeps its raw form.
                hits += uri.rawQuery.split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
                ""
            } else "access=FULL|host=http://localhost:${address.port}/m/web/|cmsVI=visitor1"
            // A length of -1 tells HttpServer there is no body, for the empty answer to a hit.
            exchange.sendResponseHeaders(200, if (body.isEmpty()) -1 else body.length.toLong())
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }
        start()
    }

    @Before
    fun startSender() {
        // TagSender's fields are set before each test so that each test's sender uses this server
        // and a queue in this app's files directory.
        CoreConfig.serverUrl = "http://localhost:${server.address.port}/"
        CoreConfig.userAgent = "test"
        TagSender.settings = TagSettings(app)
        TagSender.context = app
        TagSender.handler = Handler(thread.looper, TagSender.handlerCallback)
        TagSender.queue = FileQueue(File(app.filesDir, "estat"), HitConverter())
    }

    @After
    fun stopServer() = server.stop(0)

    private fun tag(level: Observer.OptInLevel) = StreamingTagFactory.create(
        "serial1", "News", 100, "News", 0, Observer.StreamType.LIVE_TIME_SHIFTING, null, null,
        Observer.Config(), level
    )

    @Test
    fun `play then stop reach the server as numbered hits with the player state`() {
        val tag = tag(Observer.OptInLevel.OPTIN)
        // sendEvent answers true when the event is accepted; the 60 passed here comes back as the
        // hit's cmsPO.
        assertTrue(tag.sendEvent(Observer.PlayerState.PLAY, StreamingRequest.RequestType.EVENT, 60))
        tag.reportEvent(Observer.PlayerState.STOP)
        shadowOf(thread.looper).idle()

        // cmsRK numbers the hits 1 and 2 in the order sent; cmsPS is 1 for PLAY and 0 for STOP;
        // sorting removes any effect of arrival order.
        assertEquals(listOf("1" to "1", "2" to "0"), hits.map { it["cmsRK"] to it["cmsPS"] }.sortedBy { it.first })
        assertEquals(setOf("visitor1"), hits.map { it["cmsVI"] }.toSet())
        assertEquals("60", hits.first { it["cmsRK"] == "1" }["cmsPO"])
    }

    @Test
    fun `events out of order or without consent send nothing`() {
        // An opted-out tag refuses even a PLAY.
        assertFalse(tag(Observer.OptInLevel.OPTOUT).sendEvent(Observer.PlayerState.PLAY, StreamingRequest.RequestType.EVENT, 0))
        val tag = tag(Observer.OptInLevel.OPTIN)
        // PAUSE before any PLAY is refused, and a second PLAY after the first is refused too, so
        // only one hit is expected, with cmsPS 1.
        assertFalse(tag.sendEvent(Observer.PlayerState.PAUSE, StreamingRequest.RequestType.EVENT, 0))
        assertTrue(tag.sendEvent(Observer.PlayerState.PLAY, StreamingRequest.RequestType.EVENT, 0))
        assertFalse(tag.sendEvent(Observer.PlayerState.PLAY, StreamingRequest.RequestType.EVENT, 0))
        shadowOf(thread.looper).idle()

        assertEquals(listOf("1"), hits.map { it["cmsPS"] })
    }
}
