/*
 * Checks that EpgRepository.getEpgByChannel asks for the 6-hour GMT slot that holds the given
 * time. It does so by reading the request paths TestServer recorded. Every call is answered with a
 * failure envelope, since only the paths matter.
 */
package net.soldenia.core.repository

import android.app.Application
import kotlinx.coroutines.runBlocking
import net.soldenia.core.TestServer
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EpgSlotTest {

    @Test
    fun `a channel's EPG is asked for the 6-hour GMT slot that holds the time`() {
        TestServer.reset { MockResponse().setBody("""{"success":false}""") }
        // day is a multiple of 86400, so slots start at day plus 0, 6, 12 and 18 hours.
        val day = 1_700_006_400L // 2023-11-15 00:00 GMT

        runBlocking {
            // 14:30 is 52200 s into the day; 52200 / 21600 rounds down to 2, so the slot starts at
            // day + 43200 (12:00).
            EpgRepository.getEpgByChannel("c1", day + 14 * 3600 + 1800) // 14:30
            // A time exactly on a boundary belongs to the slot it starts.
            EpgRepository.getEpgByChannel("c1", day + 18 * 3600) // 18:00 sharp
            // 21599 s into the day rounds down to slot 0, which starts at day itself.
            EpgRepository.getEpgByChannel("c1", day + 5 * 3600 + 3599) // 05:59:59
        }

        assertEquals(
            listOf(day + 12 * 3600, day + 18 * 3600, day).map { "/api/v1/epg/by_channel/c1/$it" },
            TestServer.requests.map { it.path }
        )
    }
}
