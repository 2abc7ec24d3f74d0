/*
 * Text watcher for one PIN digit field. Only afterTextChanged does work. It records each new digit
 * and keeps one character in the field. It shows a typed digit for 500 ms before masking it and
 * masks the previous field. Then focus moves to the next field's action. "*" is the masked form
 * and is never stored as a digit.
 */
package playercontrols

import pincode.DigitView
import android.text.Editable
import android.text.TextWatcher

class PinDigitWatcher(
    private val owner: DigitView
) : TextWatcher {
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        // nothing to do
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        // nothing to do
    }

    override fun afterTextChanged(editable: Editable?) {
        if (editable?.toString() != "*") {
            owner.digit = editable.toString()
        }
        when {
            // A second character replaces the field's text; setText then runs this watcher again
            // with the single character, which sets digit and starts the masking delay.
            editable != null && editable.length > 1 -> {
                owner.setText(editable.subSequence(1, 2).toString())
            }
            editable != null && editable.length == 1 && editable.toString() != "*" -> {
                owner.postDelayed(PinCodeClearRunnable(owner), 500)
            }
        }
        owner.setSelection(owner.length())
        // Masks the previous field at once when this one changes, so only the latest digit stays
        // readable.
        owner.previousDigit?.maskDigit()

        // Only a typed digit moves on to the next field
        if (editable?.toString() != "*" && editable?.toString() != "") {
            owner.nextAction?.invoke()
        }
    }
}
