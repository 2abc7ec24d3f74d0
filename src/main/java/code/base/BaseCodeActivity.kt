/*
 * Base screen for entering a numeric code: submitCode hides the keyboard, shows the button spinner
 * and hands the code to the subclass's verifyCode, while the presenter reports failures back
 * through onBadCode and onBan. onStart shows the keyboard and asks the presenter to check for an
 * active ban. A main-thread handler holds the delayed screen reset that onBan schedules, and
 * onStop clears it so the reset never fires after the screen stops.
 */
package code.base

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import app.base.PresenterSheetFragment
import java.util.concurrent.TimeUnit
import messages.ToastUtils
import net.soldenia.android.ui.views.ButtonWithSpinner
import net.soldenia.android.ui.views.NumericCodeView
import net.soldenia.androidmobilf.R

abstract class BaseCodeActivity<T : BaseCodePresenter> :
    PresenterSheetFragment<T>(),
    BaseCodeView {

    /**
     * In this class only onBan posts here, so clearing it cancels just the pending ban reset.
     */
    protected val handler = Handler(Looper.getMainLooper())

    abstract fun getCodeView(): NumericCodeView?
    abstract fun getSubmitButton(): ButtonWithSpinner?
    abstract fun verifyCode(code: String)

    /**
     * Enable or disable the submit button
     */
    protected fun setButtonEnabled(isEnabled: Boolean) {
        getSubmitButton()?.apply {
            this.isEnabled = isEnabled
            // A disabled button is also dimmed to 60% opacity.
            alpha = if (isEnabled) 1f else 0.6f
        }
    }

    /**
     * Triggers the [verifyCode] method
     */
    fun submitCode() {
        toggleKeyboard(false)
        // With no code view or a null code, nothing is submitted and the spinner stays off, though
        // the keyboard is still hidden.
        getCodeView()?.code?.let { code ->
            getSubmitButton()?.loading = true
            verifyCode(code)
        }
    }

    protected fun toggleKeyboard(show: Boolean) {
        val result = ContextCompat.getSystemService(this, InputMethodManager::class.java)?.let { imm ->
            if (show) {
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
                getCodeView()?.requestFocus()
            } else {
                getCodeView()?.clearFocus()
                imm.hideSoftInputFromWindow(getCodeView()?.windowToken, NONE)
            }
        }
        if (result == null) Log.e("BaseCodeActivity", "[hideOrShowKeyboard] failed to get InputMethodManager")
    }

    override fun onStart() {
        super.onStart()

        toggleKeyboard(true)

        createPresenter()?.checkBan()
    }

    override fun onStop() {
        handler.removeCallbacksAndMessages(null)
        super.onStop()
    }

    companion object {
        const val NONE = 0
    }

    override fun onBadCode(attemptsLeft: Int) {
        val message = resources.getQuantityString(R.plurals.error_count_format, attemptsLeft, attemptsLeft)
        ToastUtils.showToast(this, message)

        getSubmitButton()?.loading = false
        getCodeView()?.playErrorAnimation()

        if (attemptsLeft > 0) {
            // Posted on the code view rather than the handler, so onStop does not cancel this
            // keyboard reopen 600 ms later.
            getCodeView()?.postDelayed({
                toggleKeyboard(true)
            }, 600)
        } else {
            // Zero or fewer attempts left locks both the digits and the submit button.
            getCodeView()?.deactivateDigits()
            setButtonEnabled(false)
        }
    }

    override fun onBan(waitTimeMs: Long) {
        // Truncates, so 119999 ms gives 1 minute.
        val minutes = TimeUnit.MILLISECONDS.toMinutes(waitTimeMs).toInt()
        // Under 60000 ms the truncated count is 0, which falls through to the less-than-a-minute
        // message.
        if (minutes >= 1) {
            val messagePlural = resources.getQuantityString(R.plurals.error_code_ban_in_effect_minutes, minutes, minutes)
            ToastUtils.showToast(this, messagePlural)
        } else {
            ToastUtils.showToast(this, R.string.error_code_ban_in_effect_less_than_a_minute)
        }

        getCodeView()?.playErrorAnimation()
        getCodeView()?.deactivateDigits()
        getSubmitButton()?.loading = false
        setButtonEnabled(false)
        toggleKeyboard(false)

        // Dropping any earlier reset first leaves a single pending recreate, timed by the latest
        // ban.
        handler.removeCallbacksAndMessages(null)
        // reset the screen once the ban is over
        handler.postDelayed({ recreate() }, waitTimeMs)
    }
}
