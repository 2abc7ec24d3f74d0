package tagging

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.HandlerThread
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

// Audience hits: the sender set up as the Application sets it up, hits added through its worker.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TagSenderTest {
    private val app = RuntimeEnvironment.getApplication()
    private val file = File(app.filesDir, "estat")
    private val thread = HandlerThread("estat").apply { start() }
    private val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val online = connectivity.activeNetworkInfo

    @Before
    fun startSender() {
        TagSender.settings = TagSettings(app)
        TagSender.context = app
        TagSender.handler = Handler(thread.looper, TagSender.handlerCallback)
        TagSender.queue = FileQueue(file, HitConverter())
        TagSender.hitCounter.set(TagSender.peekHit()?.counter ?: 0)
    }

    private fun addHit(url: String) {
        TagSender.handler.obtainMessage(TagSender.MSG_ADD, url).sendToTarget()
        shadowOf(thread.looper).idle()
    }

    @Test
    fun `hits added offline are still queued, counted, after a restart`() {
        shadowOf(connectivity).setActiveNetworkInfo(null)
        addHit("http://localhost/m/web/1?n=1")
        addHit("http://localhost/m/web/1?n=2")

        TagSender.queue = FileQueue(file, HitConverter())
        val last = TagSender.peekHit()
        assertEquals(2, last.counter)
        assertEquals("http://localhost/m/web/1?n=2", last.url)
    }

    @Test
    fun `queued hits are sent when the network comes back`() {
        val received = mutableListOf<String>()
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/") { exchange ->
            received += exchange.requestURI.toString()
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        try {
            shadowOf(connectivity).setActiveNetworkInfo(null)
            addHit("http://localhost:${server.address.port}/m/web/1?n=1")
            assertEquals(emptyList<String>(), received)

            shadowOf(connectivity).setActiveNetworkInfo(online)
            TagSender.connectivityReceiver.onReceive(app, null)
            shadowOf(thread.looper).idle()
            assertEquals(listOf("/m/web/1?n=1"), received)
            assertNull(TagSender.peekHit())
        } finally {
            server.stop(0)
        }
    }
}
