/*
 * Tests NumericCodeView alone in a bare AppCompatActivity. Typing four digits must fire
 * codeCompleteCallback with the code and show each digit as "*", while code still returns the
 * digits typed.
 */
package net.soldenia.android.ui.views

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

// A view only: it needs none of the services that the app's own Application starts.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NumericCodeViewTest {

    @Test
    fun typedDigitsAreMaskedButMakeTheCode() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val codeView = NumericCodeView(activity, null).also { activity.setContentView(it) }
        // Stays null unless the callback fires.
        var completed: String? = null
        codeView.codeCompleteCallback = { completed = it }

        "1234".forEachIndexed { i, c -> codeView.digits[i].setText(c.toString()) }
        // Moves the main looper's clock 600 ms ahead, so tasks the view posts with a delay up to
        // that long run before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

        assertEquals("1234", completed)
        // The fields show only masks after the delay.
        assertEquals(listOf("*", "*", "*", "*"), codeView.digits.map { it.text.toString() })
        // The masks do not change the value: code still returns the typed digits.
        assertEquals("1234", codeView.code)
    }
}
