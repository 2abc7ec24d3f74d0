/*
 * Takes a subscription through ending at term and then cancelling that ending, against the fake
 * server. openFirst goes from the list to the first offer's details and presses its main action,
 * and typeCode enters the purchase code and waits for its screen to close. The first pass confirms
 * the end-of-term choice and its dialog, then enters the code on the unsubscribe screen. Pausing
 * and resuming the list reloads it, and the same path then leads to the purchase-code screen that
 * cancels the pending end. The account's packs and endingPacks are checked after each pass.
 */
package net.soldenia.android.ui.settings.subscriptions

import android.content.DialogInterface
import android.os.Looper
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.android.ui.channel.subscription.code.EnterPurchaseCodeActivity
import net.soldenia.android.ui.settings.subscriptions.details.SubscriptionDetailsActivity
import net.soldenia.android.ui.settings.subscriptions.details.unsubscribe.UnsubscribeActivity
import net.soldenia.android.ui.views.NumericCodeView
import net.soldenia.androidmobilf.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.Backend
import testing.nextStarted
import testing.holderAt

@RunWith(RobolectricTestRunner::class)
class SubscriptionsTest {
    /**
     * Runs all tasks queued on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Checks that the last intent started from the given screen targets the given type, then
     * builds that activity with the intent.
     */
    private fun <T : FragmentActivity> next(from: FragmentActivity, type: Class<T>): T =
        nextStarted(from)!!.let { assertEquals(type.name, it.component?.className); Robolectric.buildActivity(type, it).setup().get() }

    /** Opens the first subscription of the list and presses its main action. */
    private fun openFirst(list: SettingsSubscriptionsActivity): SubscriptionDetailsActivity {
        val recycler = list.findViewById<RecyclerView>(R.id.subscriptionsRecyclerView)
        // The recycler is not shown until the subscriptions load, so this waits up to about 5
        // seconds before tapping row 0.
        repeat(100) { if (!recycler.isShown) { idle(); Thread.sleep(50) } }
        recycler.holderAt(0).itemView.performClick()
        // Idling after the main action lets whatever it adds to the details screen be in place for
        // the caller.
        return next(list, SubscriptionDetailsActivity::class.java).also { it.findViewById<Button>(R.id.main_action).performClick(); idle() }
    }

    private fun typeCode(screen: FragmentActivity) {
        // Types "1234", the account's purchase code on the fake backend, one digit per field.
        val digits = screen.findViewById<NumericCodeView>(R.id.input_purchase_code).digits
        "1234".forEachIndexed { i, c -> digits[i].setText(c.toString()) }
        // Waits up to about 5 seconds for the code screen to finish after its server call.
        repeat(100) { if (!screen.isFinishing) { idle(); Thread.sleep(50) } }
    }

    @Test
    fun `a subscription ended at term, then its pending unsubscription cancelled`() {
        Backend.signIn("subscribed")
        val account = Backend.server.accounts.byAccessToken(Backend.accessToken("subscribed"))!!
        // The pack is already active before the test starts.
        account.packs += "cinema" // subscribed on an earlier day

        // The settings hub's subscriptions entry starts it with no extras.
        val controller = Robolectric.buildActivity(SettingsSubscriptionsActivity::class.java).setup()
        val details = openFirst(controller.get())
        // The details title is the pack's display name.
        assertEquals("Cinema", details.findViewById<android.widget.TextView>(R.id.title).text.toString())
        // The unsubscribe choices are in the only fragment on the details screen, which the main
        // action added.
        details.supportFragmentManager.fragments.single().requireView().findViewById<Button>(R.id.unsubscribeEndOfTerm).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming the dialog starts the unsubscribe screen, which asks for the purchase code.
        typeCode(next(details, UnsubscribeActivity::class.java))
        // Ending at term keeps the pack active and marks it as ending.
        assertTrue("cinema" in account.endingPacks && "cinema" in account.packs)

        // Back on the list, which reloads: the same offer now offers to cancel the unsubscription.
        controller.pause().resume()
        // On the reloaded list, the main action now leads to the purchase-code screen that cancels
        // the end.
        typeCode(next(openFirst(controller.get()), EnterPurchaseCodeActivity::class.java))
        // The pack stays active and is no longer marked as ending.
        assertTrue("cinema" !in account.endingPacks && "cinema" in account.packs)
    }
}
