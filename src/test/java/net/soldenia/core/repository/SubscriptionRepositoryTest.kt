/*
 * Subscribes to channel 4's first offer against the fake backend, once with billing refused and
 * once with billing paid. After the rights token is refreshed, it checks the channel's access
 * state. subscribe returns null on success or the ApiException code. access reads the locally
 * cached channel, so ChannelEpgService.fetch must run before it.
 */
package net.soldenia.core.repository

import android.app.Application
import app.image.PromoState
import kotlinx.coroutines.runBlocking
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.TokenService
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.Backend

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscriptionRepositoryTest {

    @Before
    fun setUp() = Backend.start()

    /** Subscribes to the first offer of channel 4 with the account's purchase code; the error code if refused. */
    private fun subscribe(): String? = runBlocking {
        val offer = SubscriptionRepository.channelOffers("4").first()
        try {
            SubscriptionRepository.subscribeOffer(offer.id, offer.type, "1234")
            null
        } catch (e: ApiException) {
            e.code
        }
    }

    /**
     * Throws through !! unless the channels were fetched first.
     */
    private fun access() = ChannelEpgService.getLocalChannel("4")!!.access

    @Test
    fun `an unpaid subscription is refused and the channel stays locked`() {
        Backend.signIn("unpaid")
        runBlocking { ChannelEpgService.fetch(RuntimeEnvironment.getApplication()) }

        // Without billingPaid, the server refuses the payment with this code.
        assertEquals("payment_refused", subscribe())
        // Refreshes the rights token so the channel's access matches the server's current rights.
        TokenService.rightsToken.refresh()
        // Shown means the channel is still locked.
        assertEquals(PromoState.Shown, access())
    }

    @Test
    fun `a paid subscription unlocks the channel once the rights are refreshed`() {
        Backend.signIn("paid")
        runBlocking { ChannelEpgService.fetch(RuntimeEnvironment.getApplication()) }
        assertEquals(PromoState.Shown, access())

        // The flag is reset in finally so a failing assertion leaves billing refused for any later
        // test.
        Backend.server.billingPaid = true
        try {
            assertEquals(null, subscribe())
        } finally {
            Backend.server.billingPaid = false
        }
        TokenService.rightsToken.refresh()

        // Dismissed means the channel is unlocked.
        assertEquals(PromoState.Dismissed, access())
    }
}
