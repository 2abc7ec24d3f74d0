package playercontrols

class PinCodeClearRunnable(private val owner: PinDigitEditText) : Runnable {
    /**
     * PinDigitWatcher posts this with a 500 ms delay, so a typed digit is masked shortly after it
     * shows.
     */
    override fun run() {
        owner.maskDigit()
    }
}
