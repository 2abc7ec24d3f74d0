/*
 * Walks the subscription flow from a locked row of the Live tab. Each screen a step starts is
 * built by hand from the intent its caller started. Results are handed back by hand, from the last
 * screen to the first, as Android would return them. Backend.server.billingPaid decides whether
 * the purchase succeeds. Because the server's state lasts for the whole JVM, it is reset after
 * each test. subscribe returns the main screen and the opened screens in order, so each test can
 * finish or unwind them its own way.
 */
package net.soldenia.android.ui.channel.subscription

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.dialog.GenericDialogFragment
import app.image.PromoState
import net.soldenia.android.ui.channel.subscription.code.EnterPurchaseCodeActivity
import net.soldenia.android.ui.channel.subscription.details.OfferDetailsActivity
import net.soldenia.android.ui.error.ErrorActivity
import net.soldenia.android.ui.main.MainActivity
import net.soldenia.android.ui.main.home.live.LiveViewHolder
import net.soldenia.android.ui.player.LivePlayerActivity
import net.soldenia.android.ui.views.NumericCodeView
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.TokenService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.idleUntil
import testing.nextStarted
import testing.holderAt

@RunWith(RobolectricTestRunner::class)
class ChannelSubscriptionTest {

    /** Billing answers unpaid again for the next test of the JVM. */
    @After
    fun unpaid() {
        // A test that sets billingPaid to true would otherwise make a later test's purchase
        // succeed.
        Backend.server.billingPaid = false
    }

    /**
     * Runs everything queued on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The screen that [from] starts next, as Android would create it, with the intent that started it. */
    private fun <T : FragmentActivity> next(from: FragmentActivity, type: Class<T>): Pair<Intent, T> =
        nextStarted(from)!!.let { assertEquals(type.name, it.component?.className); it to Robolectric.buildActivity(type, it).setup().get() }

    /** What Android hands back to [caller] once [screen], which it started with [request], finishes. */
    private fun back(caller: FragmentActivity, screen: Pair<Intent, FragmentActivity>) {
        // Waits until the screen finishes, then delivers its result code and data to the caller
        // under the intent that started it. The idle runs the caller's handling of that result.
        idleUntil { screen.second.isFinishing }
        shadowOf(caller).receiveResult(screen.first, shadowOf(screen.second).resultCode, shadowOf(screen.second).resultIntent)
        idle()
    }

    /**
     * From the locked [channel] of the Live tab (a saved session of [login]) through the subscribe
     * dialog, the offer list, the offer details and the confirmation of [price] to the purchase
     * code, entered unless [purchaseCode] is null; gives the main screen and the screens opened, in order.
     */
    private fun subscribe(login: String, channel: Int, price: String, purchaseCode: String? = "1234"): Pair<MainActivity, List<Pair<Intent, FragmentActivity>>> {
        // The account's first profile becomes the current one.
        SharedPrefService.writeCurrentProfile(Backend.signIn(login).profiles.first())
        SharedPrefService.writeHasShownSelectProfileOnce(true)
        // Together with the flag above, this skips the profile picker, so MainActivity shows the
        // Live tab.
        SharedPrefService.writeNeedSelectProfile(false)
        // A zero animator duration scale makes animators finish at once.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val lives = main.findViewById<RecyclerView>(R.id.homeLives)
        // channel is the 1-based number on the row, so channel 4 is at index 3 and needs at least
        // 4 rows.
        idleUntil { (lives.adapter?.itemCount ?: 0) >= channel }
        val locked = lives.holderAt(channel - 1) as LiveViewHolder
        // Checks the number and the lock corner together, so a failure shows both.
        assertEquals("$channel" to true, locked.channelNumber.text.toString() to locked.lockCorner.isVisible)
        // Tapping the locked player shows the subscribe dialog, and the idle commits it.
        locked.playerContainer.performClick()
        idle()
        // Confirming starts the offer list.
        main.supportFragmentManager.fragments.filterIsInstance<GenericDialogFragment>().single().binding.confirmButton.performClick()

        val offers = next(main, ChannelSubscriptionActivity::class.java)
        // The first offer is chosen.
        offers.second.findViewById<RecyclerView>(R.id.subscriptionsRecyclerView).holderAt(0).itemView.performClick()

        val details = next(offers.second, OfferDetailsActivity::class.java)
        // The details list the offer's channels (an offer id that matches no pack closes the screen).
        val channels = details.second.findViewById<RecyclerView>(R.id.offerDetailsRecyclerView)
        // Waits for either outcome: the channel list appears, or the screen closes itself.
        idleUntil { channels.adapter != null || details.second.isFinishing }
        assertFalse(details.second.isFinishing)
        // Subscribe shows a confirmation dialog, and the idle commits it.
        details.second.findViewById<View>(R.id.subscribe).performClick()
        idle()
        val dialog = details.second.supportFragmentManager.fragments.filterIsInstance<GenericDialogFragment>().single()
        // The message must name the price, for example 9.99 for channel 4.
        assertTrue(dialog.binding.messageView.text.contains(price))
        dialog.binding.confirmButton.performClick()

        // Confirming starts the purchase code screen.
        val code = next(details.second, EnterPurchaseCodeActivity::class.java)
        val digits = code.second.findViewById<NumericCodeView>(R.id.input_purchase_code).digits
        // One digit per field, so 1234 fills fields 0 to 3. The paid and refused tests tap nothing
        // more after this, so filling the fields is what sends the code. A null code leaves the
        // fields empty.
        purchaseCode?.forEachIndexed { i, c -> digits[i].setText(c.toString()) }
        return main to listOf(offers, details, code)
    }

    @Test
    fun `a paid subscription from the locked live row plays the channel bought`() {
        // Billing accepts this purchase.
        Backend.server.billingPaid = true
        val (main, screens) = subscribe("subscriber", 4, "9.99")
        val (offers, details, code) = screens
        // Unwinds in reverse: the code screen's result goes to the details, the details' result to
        // the offers, and the offers' result to the main screen, which then starts the player.
        back(details.second, code)
        back(offers.second, details)
        back(main, offers)

        val player = nextStarted(main)!!
        assertEquals(LivePlayerActivity::class.java.name to "4", player.component?.className to player.getStringExtra("CHANNEL_ID_KEY"))
        // After the purchase, the local channel's access is Dismissed.
        assertEquals(PromoState.Dismissed, ChannelEpgService.getLocalChannel("4")!!.access)
    }

    @Test
    fun `an unpaid subscription with the purchase code is refused and the channel stays locked`() {
        val (_, screens) = subscribe("refused", 5, "14.99")

        // On refusal, the code screen starts ErrorActivity.
        val error = nextStarted(screens.last().second)!!
        assertEquals(ErrorActivity::class.java.name, error.component?.className)
        // The error carries the server's payment_refused code.
        assertEquals("payment_refused", (error.getSerializableExtra("API_EXCEPTION_KEY") as ApiException).code)
        // The rights token is refreshed first, so the check below comes after the rights were
        // asked for again.
        TokenService.rightsToken.refresh()
        // Without a purchase, the access of channel 5 stays Shown.
        assertEquals(PromoState.Shown, ChannelEpgService.getLocalChannel("5")!!.access)
    }

    @Test
    fun `backing out of the purchase code leaves the offer open to subscribe again`() {
        val (_, screens) = subscribe("hesitant", 5, "14.99", purchaseCode = null)
        val (_, details, code) = screens
        // The screen is left without entering a code. back then delivers whatever result it set to
        // the details screen.
        code.second.onBackPressed()
        back(details.second, code)
        // The subscribe button is enabled again, so the offer can be bought on a second try.
        assertTrue(details.second.findViewById<View>(R.id.subscribe).isEnabled)
    }
}
