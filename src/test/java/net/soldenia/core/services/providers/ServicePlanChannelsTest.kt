/*
 * Checks that ServicePlanProvider turns a service plan served by the TestServer mock into channels
 * in plan order. It checks each channel's access state as derived from the rights token, which
 * channels get a number under the DASH filter, and each channel's live DASH URL. The mock answers
 * the plan, login and rights paths. The test registers the provider with ChannelEpgService before
 * running fetch and reading the provider's results.
 */
package net.soldenia.core.services.providers

import android.app.Application
import app.image.PromoState
import kotlinx.coroutines.runBlocking
import net.soldenia.core.TestServer
import net.soldenia.core.services.ChannelEpgService
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServicePlanChannelsTest {

    /**
     * Builds one entry of the plan's "channels" object, keyed by id; extra is spliced in before
     * the closing brace, so a non-empty extra starts with a comma, e.g. channel("4", "boxD", "")
     * gives a channel with no streams.
     */
    private fun channel(id: String, boxId: String, extra: String) =
        """"$id":{"id":"$id","freebox_id":"$boxId","name":"Channel $id"$extra}"""

    @Test
    fun `channels are built from the service plan with their lock state and live stream url`() {
        // Expiry one hour ahead in epoch seconds, so both tokens stay unexpired for the whole
        // test.
        val exp = System.currentTimeMillis() / 1000 + 3600
        // The rights claim is a JSON string escaped inside the payload; it grants only boxB.
        val rights = TestServer.jwt("""{"exp":$exp,"rights":"{\"uid\":1,\"channels\":[\"boxB\"],\"packs\":[]}","has_purchase_code":false,"has_parental_code":false,"services":[]}""")
        // Channel 1 is free access, channels 1 to 3 carry DASH ids 101 to 103, channel 4 has no
        // streams, and channel_list gives number n to channel "n".
        val plan = """{"channels":{${channel("1", "boxA", ""","free_access":true,"streams":{"dash":101}""")},
            ${channel("2", "boxB", ""","streams":{"dash":102}""")},${channel("3", "boxC", ""","streams":{"dash":103}""")},
            ${channel("4", "boxD", "")}},
            "channel_list":[${(1..4).joinToString { """{"number":$it,"type":"channel","channel_id":"$it"}""" }}]}"""
        TestServer.reset { request ->
            when {
                request.path == "/api/v3/service_plan" -> TestServer.ok(plan)
                request.path == "/api/v3/user/login" -> TestServer.login(TestServer.jwt("""{"exp":$exp}"""))
                request.path == "/api/v2/user/rights_proxad" -> TestServer.ok("""{"token":"$rights","expire":$exp}""")
                else -> MockResponse().setBody("""{"success":false}""")
            }
        }
        // The Application's filter: channels without a DASH stream get no number.
        val provider = ServicePlanProvider(channelFilterPredicate = { it.streams?.dashId != null })
        ChannelEpgService.init(listOf(provider))

        runBlocking { provider.fetch(null) }

        assertEquals(listOf("1", "2", "3", "4"), provider.channels.map { it.id })
        // Channel 1 (free access) and channel 2 (boxB in the rights) are expected as Dismissed;
        // channels 3 and 4, neither free nor granted, as Shown.
        assertEquals(listOf(PromoState.Dismissed, PromoState.Dismissed, PromoState.Shown, PromoState.Shown),
            provider.channels.map { it.access })
        // Channel 4 has no dashId, so the filter drops it from the numbering and only numbers 1 to
        // 3 remain.
        assertEquals(mapOf(1 to "1", 2 to "2", 3 to "3"), provider.channelNumberToId)
        assertEquals(TestServer.url("/playlist/v1/live/1/1/live.mpd"), provider.channels[0].getDashStreamUrl())
    }
}
