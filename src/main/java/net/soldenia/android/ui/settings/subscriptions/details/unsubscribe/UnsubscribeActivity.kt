/*
 * Asks for a purchase code and uses it to unsubscribe from the subscription passed in the
 * launching intent. onCreate rejects an intent that lacks either extra, then wires up the code
 * view and the submit button. verifyCode hands the subscription, the code and the unsubscribe-now
 * flag to the presenter. Results come back through showError, showErrorRes or onUnsubscribed, and
 * only the last two close the screen. A lost code can be recreated in another activity, and
 * returning from it marks this screen's result as OK.
 */
package net.soldenia.android.ui.settings.subscriptions.details.unsubscribe

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import messages.ToastUtils
import net.soldenia.android.databinding.ActivityUnsubscribeBinding
import net.soldenia.android.ui.error.ErrorActivity
import net.soldenia.android.ui.settings.purchasecode.CreatePurchaseCodeActivity
import net.soldenia.android.ui.views.ButtonWithSpinner
import net.soldenia.android.ui.views.NumericCodeView
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.ChannelOffer
import net.soldenia.core.repository.model.TvSubscription
import analytics.Screen
import app.base.ScreenProvider
import helpers.notNullPair
import code.base.BaseCodeActivity
import subscription.unsubscribe.ActivityFinisher
import subscription.unsubscribe.UnsubscribePresenter
import subscription.unsubscribe.UnsubscribeView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

class UnsubscribeActivity : BaseCodeActivity<UnsubscribePresenter>(), UnsubscribeView, ScreenProvider {

    companion object {
        private const val EXTRA_SUBSCRIPTION = "extra_subscription"
        private const val EXTRA_UNSUBSCRIBE_NOW = "extra_unsubscribe_now"
    }

    /**
     * The same presenter instance is created with this view at construction and returned by
     * createPresenter.
     */
    private var viewModel = UnsubscribePresenter(this)

    private val binding by viewBinding(ActivityUnsubscribeBinding::class.java, CreateMethod.INFLATE)

    /**
     * Registered as a field initializer so it exists before the activity starts, as the result API
     * requires. The callback ignores the returned data and only sets RESULT_OK for this activity's
     * caller, without finishing.
     */
    private val purchaseCodeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            setResult(Activity.RESULT_OK)
        }

    override fun createPresenter() = viewModel

    private fun getSubscription(): TvSubscription? =
        intent?.extras?.getParcelable(EXTRA_SUBSCRIPTION)

    /**
     * Yields null when the intent has no extras, and also when the extra is missing or is not a
     * Boolean, because the safe cast turns any other type into null.
     */
    private fun getUnsubscribeNow(): Boolean? =
        if (intent?.extras == null) null else intent.extras?.get(EXTRA_UNSUBSCRIBE_NOW) as? Boolean

    override fun getCodeView(): NumericCodeView = binding.inputPurchaseCode

    override fun getSubmitButton(): ButtonWithSpinner = binding.validate

    override fun verifyCode(code: String) {
        // Only proceeds when both extras are present
        notNullPair(getSubscription(), getUnsubscribeNow())?.let { (subscription, unsubscribeNow) ->
            viewModel.unsubscribe(ChannelOffer(subscription), code, unsubscribeNow)
        }
    }

    override fun launchCreateActivity() {
        purchaseCodeLauncher.launch(CreatePurchaseCodeActivity.createIntent(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both extras are required. Without them the screen closes before any layout is set, and
        // the return stops the rest of onCreate from running on a finishing activity.
        if (getSubscription() == null || getUnsubscribeNow() == null) {
            ToastUtils.showToastText(this, "Unsubscribe: missing data!")
            finish()
            return
        }

        setContentView(binding.root)

        binding.toolbar.setNavigationOnClickListener { finish() }

        binding.reason.text =
            getString(R.string.activity_unsubscribe_message, getSubscription()?.name)

        binding.codeLostLabel.setOnClickListener {
            launchCreateActivity()
        }
        getCodeView().codeCompleteCallback = ActivityFinisher(this)
        getSubmitButton().setOnClickListener { getCodeView().submitUserInputCode() }

    }

    override fun focusCodeInput() {
        // Posting defers the focus request until the view's message queue runs, so it takes effect
        // after pending layout.
        getCodeView().post { getCodeView().requestFocus() }
    }

    /**
     * Clears the spinner so the code can be submitted again after the error screen returns. This
     * activity stays open.
     */
    override fun showError(e: ApiException) {
        getSubmitButton().loading = false
        startActivity(ErrorActivity.createIntent(this, e))
    }

    override fun showErrorRes(messageRes: Int) {
        ToastUtils.showToast(this, messageRes)
        finish()
    }

    override fun onUnsubscribed() {
        ToastUtils.showToast(this, R.string.activity_unsubscribe_success)
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun getScreenInfo(): Screen? = null
}
