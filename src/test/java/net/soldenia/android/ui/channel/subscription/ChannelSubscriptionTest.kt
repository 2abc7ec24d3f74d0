package net.soldenia.android.ui.channel.subscription

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.dialog.GenericDialogFragment
import app.image.PromoState
import kotlinx.coroutines.runBlocking
import net.soldenia.android.ui.channel.subscription.code.EnterPurchaseCodeActivity
import net.soldenia.android.ui.channel.subscription.details.OfferDetailsActivity
import net.soldenia.android.ui.error.ErrorActivity
import net.soldenia.android.ui.views.NumericCodeView
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.TokenService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.nextStarted
import testing.holderAt

@RunWith(RobolectricTestRunner::class)
class ChannelSubscriptionTest {

    private fun <T : FragmentActivity> next(from: FragmentActivity, type: Class<T>): T =
        nextStarted(from)!!.let { assertEquals(type.name, it.component?.className); Robolectric.buildActivity(type, it).setup().get() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun `an unpaid subscription with the purchase code is refused and the channel stays locked`() {
        Backend.signIn("subscriber")
        SharedPrefService.writeHasShownSelectProfileOnce(true)
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        runBlocking { ChannelEpgService.fetch(RuntimeEnvironment.getApplication()) }

        // What the subscribe dialog's confirmation starts for the locked channel 4 from the live player.
        val offers = Robolectric.buildActivity(ChannelSubscriptionActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ChannelSubscriptionActivity::class.java).putExtra("CHANNEL_ID_KEY", "4")
                .putExtra("CHANNEL_NUMBER_KEY", 4).putExtra("KEEP_PLAYER_ON_BACK_KEY", false)
                .putExtra("SUBSCRIPTION_CONTENT", ChannelSubscriptionActivity.SubscriptionContent.LIVE)).setup().get()
        val list = offers.findViewById<RecyclerView>(R.id.subscriptionsRecyclerView)
        list.holderAt(0).itemView.performClick()

        val details = next(offers, OfferDetailsActivity::class.java)
        details.findViewById<android.view.View>(R.id.subscribe).performClick()
        idle()
        val dialog = details.supportFragmentManager.fragments.filterIsInstance<GenericDialogFragment>().single()
        assertTrue(dialog.binding.messageView.text.contains("9.99"))
        dialog.binding.confirmButton.performClick()

        val code = next(details, EnterPurchaseCodeActivity::class.java)
        val digits = code.findViewById<NumericCodeView>(R.id.input_purchase_code).digits
        "1234".forEachIndexed { i, c -> digits[i].setText(c.toString()) }

        val error = nextStarted(code)!!
        assertEquals(ErrorActivity::class.java.name, error.component?.className)
        assertEquals("payment_refused", (error.getSerializableExtra("API_EXCEPTION_KEY") as ApiException).code)
        TokenService.rightsToken.refresh()
        assertEquals(PromoState.Shown, ChannelEpgService.getLocalChannel("4")!!.access)
    }
}
