package pincode

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.doAfterTextChanged

/**
 * One digit of a NumericCodeView: a single numeric character, hidden as typed. Typing it runs
 * nextAction; deleting on an empty digit clears and focuses previousDigit.
 */
class DigitView(context: Context) : AppCompatEditText(context) {
    var nextAction: (() -> Unit)? = null
    var previousDigit: DigitView? = null

    /** The typed digit, empty when none. */
    val digit: String
        get() = text?.toString().orEmpty()

    init {
        gravity = Gravity.CENTER
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        filters = arrayOf(InputFilter.LengthFilter(1))
        isCursorVisible = false
        doAfterTextChanged { if (it?.length == 1) nextAction?.invoke() }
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
