/*
 * Checks the purchase code change screen. The current code and then the new code twice are typed
 * into the code view; the screen must then finish with RESULT_OK, and the fake server's account
 * must hold the new code.
 */
package net.soldenia.android.ui.settings.purchasecode

import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Backend

@RunWith(RobolectricTestRunner::class)
class PurchaseCodeTest {

    @Test
    fun `the current code, then the new one twice, change the code the server holds`() {
        Backend.signIn("code")

        // The settings hub's purchase code entry starts it with no extras.
        val controller = Robolectric.buildActivity(EditPurchaseCodeActivity::class.java).setup()
        val screen = controller.get()
        // The main looper is idled before each entry so the screen can move to its next step.
        // getCodeView is called for every digit, so the input goes to whichever code view the
        // current step shows.
        for (code in listOf("1234", "5678", "5678")) {
            shadowOf(Looper.getMainLooper()).idle()
            code.forEachIndexed { i, c -> screen.getCodeView()!!.digits[i].setText(c.toString()) }
        }
        // Waits up to about 5 seconds for the change call to return and close the screen.
        repeat(100) { if (!screen.isFinishing) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("5678", Backend.server.accounts.byAccessToken(Backend.accessToken("code"))!!.purchaseCode)
    }
}
