/*
 * Collects a numeric parental code and exchanges it for a token through ParentalCodePresenter,
 * which calls back into this activity through the ParentalCodeView methods. onCreate registers a
 * completion callback on the code view, wires the close and forgot-code buttons, then asks the
 * presenter to check code availability. verifyCode launches RequestTokenCat5Coroutine on the
 * presenter. On success, showToken returns the token to the caller with RESULT_OK and closes the
 * screen. Errors either open ErrorActivity or show a toast and close, and a reset clears the
 * digits and opens CreateParentalCodeActivity.
 */
package net.soldenia.android.ui.player.parentalcode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.ScreenProvider
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import code.base.BaseCodeActivity
import kotlinx.coroutines.launch
import messages.showToast
import net.soldenia.android.databinding.ActivityParentalCodeBinding
import net.soldenia.android.ui.error.ErrorActivity
import net.soldenia.android.ui.views.ButtonWithSpinner
import net.soldenia.android.ui.views.NumericCodeView
import net.soldenia.core.repository.ApiException
import parentalcode.ParentalCodePresenter
import parentalcode.ParentalCodeSuccessAction
import parentalcode.ParentalCodeView
import parentalcode.RequestTokenCat5Coroutine
import analytics.Screen

open class PlayerParentalCodeActivity : BaseCodeActivity<ParentalCodePresenter>(), ParentalCodeView, ScreenProvider {
    private val screen = Screen.PARENTAL_CODE

    private val binding by viewBinding<ActivityParentalCodeBinding>(CreateMethod.INFLATE)

    /**
     * Built once at construction and also returned by createPresenter, so the base class and this
     * activity share the same instance.
     */
    var presenter = ParentalCodePresenter(this)

    override fun getCodeView(): NumericCodeView = binding.inputCode

    /**
     * Returns null because this screen has no submit button.
     */
    override fun getSubmitButton(): ButtonWithSpinner? = null

    override fun getScreenInfo(): Screen {
        return screen
    }

    override fun createPresenter(): ParentalCodePresenter {
        return presenter
    }

    override fun onCodeIncomplete() {
        // Posting defers the clearing until after the view's current work on the UI thread
        // finishes, rather than resetting the digits mid-update.
        getCodeView().post { getCodeView().digits.forEach { it.setText("") } }
    }

    override fun verifyCode(code: String) {
        // The coroutine runs in the presenter's scope.
        presenter.launch(block = RequestTokenCat5Coroutine(presenter, code, null))
    }

    override fun showError(error: ApiException) {
        // This activity stays open beneath the error screen.
        startActivity(ErrorActivity.createIntent(this, error))
    }

    override fun showErrorMessage(errorMessageId: Int) {
        showToast(errorMessageId)
        // No result is set before finishing, so the caller receives the default RESULT_CANCELED.
        finish()
    }

    override fun onCodeReset() {
        // Digits are cleared at once so that on return the user starts with an empty code, and
        // this activity stays on the back stack under the creation screen.
        getCodeView().digits.forEach { it.setText("") }
        startActivity(CreateParentalCodeActivity.createIntent(this))
    }

    override fun showToken(token: String) {
        // The caller must read the token with this exact extra key.
        setResult(Activity.RESULT_OK, Intent().putExtra("TOKEN_CAT_5_KEY", token))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        getCodeView().codeCompleteCallback = ParentalCodeSuccessAction(this)
        binding.close.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.forgotCode.setOnClickListener { presenter.resetParentalCode() }

        // Runs on every creation, including recreation after a configuration change.
        presenter.checkCodeAvailability()
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(
                context,
                PlayerParentalCodeActivity::class.java
            )
        }
    }
}
