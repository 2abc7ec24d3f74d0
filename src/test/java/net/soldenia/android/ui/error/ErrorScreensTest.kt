/*
 * Drives the error screens under Robolectric and checks what each one shows. show builds
 * ErrorActivity from the intent that ErrorActivity.createIntent makes for an optional
 * ApiException, then reads back the title and the button labels from the inflated layout. The
 * first test compares those for each error code and for a missing one. The second checks that the
 * no-network screen stays open on back and finishes on retry.
 */
package net.soldenia.android.ui.error

import android.widget.Button
import net.soldenia.android.databinding.ActivityErrorBinding
import net.soldenia.core.repository.ApiException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import net.soldenia.androidmobilf.R

@RunWith(RobolectricTestRunner::class)
class ErrorScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun show(code: String?): Pair<String, List<String>> {
        // A null code sends no exception to createIntent, so the activity gets nothing to look up
        // and should fall back to its default page.
        val activity = Robolectric.buildActivity(ErrorActivity::class.java,
            ErrorActivity.createIntent(app, code?.let { ApiException(it) })).setup().get()
        // The first child of android.R.id.content is the activity's inflated root. Binding it
        // again reaches the same views the activity filled.
        val binding = ActivityErrorBinding.bind(activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
        // Labels are read in child order, so the list compared below follows the order of the
        // buttons in the layout.
        val buttons = (0 until binding.buttonsLayout.childCount).map { (binding.buttonsLayout.getChildAt(it) as Button).text.toString() }
        return binding.titleView.text.toString() to buttons
    }

    @Test
    fun `each error code shows its title and buttons, and an unknown code the default page`() {
        assertEquals(app.getString(R.string.error_account_title) to listOf(app.getString(R.string.log_off)), show("closed_account"))
        // Only the count is checked for the no-network code: it must yield three buttons.
        assertEquals(3, show("ERROR_NO_NETWORK").second.size)
        assertEquals(app.getString(R.string.default_error_title) to listOf(app.getString(android.R.string.ok)), show("no_such_code"))
        // With no exception at all, the page must still carry the default title.
        assertEquals(app.getString(R.string.default_error_title), show(null).first)
    }

    @Test
    fun `the no-network screen ignores back and retry closes it`() {
        // setup runs the activity through create, start and resume before the back and retry
        // actions are tried.
        val controller = Robolectric.buildActivity(NoNetworkErrorActivity::class.java).setup()
        val activity = controller.get()
        activity.onBackPressed()
        // Back must leave the screen running; retry is the only way out checked here.
        assertTrue(!activity.isFinishing)
        activity.findViewById<Button>(R.id.retry).performClick()
        assertTrue(activity.isFinishing)
    }
}
