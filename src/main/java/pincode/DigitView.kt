package pincode

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText
import playercontrols.PinDigitWatcher

/**
 * One digit of a NumericCodeView: a single numeric character, hidden as typed. Typing it runs
 * nextAction; deleting on an empty digit clears and focuses previousDigit.
 */
class DigitView(context: Context) : AppCompatEditText(context) {
    var nextAction: (() -> Unit)? = null
    var previousDigit: DigitView? = null

    /** The typed digit, empty when none; PinDigitWatcher keeps it while the mask shows. */
    var digit: String = ""

    /** Shows the mask in place of a typed digit; PinCodeClearRunnable calls it 500 ms after typing. */
    fun maskDigit() { if (!text.isNullOrEmpty()) setText("*") }

    init {
        gravity = Gravity.CENTER
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        filters = arrayOf(InputFilter.LengthFilter(1))
        isCursorVisible = false
        addTextChangedListener(PinDigitWatcher(this))
        setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN && digit.isEmpty()) {
                previousDigit?.run {
                    setText("")
                    requestFocus()
                }
                true
            } else {
                false
            }
        }
    }
}
