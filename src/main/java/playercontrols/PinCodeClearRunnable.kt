/*
 * Hides a PIN digit field's shown digit by calling its maskDigit.
 */
package playercontrols

import pincode.DigitView

class PinCodeClearRunnable(private val owner: DigitView) : Runnable {
    override fun run() {
        owner.maskDigit()
    }
}
