/*
 * Plays a replay DASH manifest from a BackendServer through IDashPlayer and waits up to 10 seconds
 * for the ready state. It then checks that no MediaDrm was made and that the video track reached
 * the quality helper. tearDown releases the player and stops the server so the next test starts
 * from scratch.
 */
package net.soldenia.core.services.player

import android.app.Application
import android.os.Looper
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import app.image.VideoQuality
import backend.BackendServer
import net.soldenia.core.repository.model.Format
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DashPlaybackTest {
    /**
     * A new server per test, since JUnit makes a new instance of the class for each test.
     */
    private val server = BackendServer().start()

    @After
    fun tearDown() {
        // IDashPlayer keeps its state beyond one test, so it is stopped and released here.
        IDashPlayer.stopAndRelease()
        server.stop()
    }

    @Test
    fun `a clear DASH replay from the server gets ready, without DRM, and its video track reaches the quality helper`() {
        // The player keeps Crashlytics keys: start Firebase as the manifest's provider does.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "net.soldenia.androidmobilf.firebaseinitprovider")
        IDashPlayer.initIfNeeded(RuntimeEnvironment.getApplication(), true, VideoQuality.MOBILE_AUTO)
        // The manifest is loaded from the test server's replay path.
        IDashPlayer.updateSource(server.baseUrl + "playlist/v1/replay/7/60/manifest.mpd", Format.REPLAY)

        val deadline = System.currentTimeMillis() + 10_000
        // Idles the main looper in 50 ms steps until the playback state is 3 or 10 seconds pass; a
        // timeout falls through to the assertion.
        while (IDashPlayer.player?.playbackState != 3 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
        // No MediaDrm here: the crypto scheme is unsupported, so the source is built without DRM.
        assertEquals(3, IDashPlayer.player?.playbackState)
        // No MediaDrm object was made for this source.
        assertEquals(null, IDashPlayer.mediaDrm)

        // The helper sees one video format, 64 pixels high.
        assertEquals(listOf(64), IDashPlayer.playerQualityHelper?.availableFormats?.map { it.height })
    }
}
