/*
 * Asks for a numeric purchase code to buy the offer passed in the intent. onCreate first checks
 * that the offer extra exists, then sets the layout and wires the toolbar, the lost-code label,
 * the code view, the submit button and the back button. Last, it asks the presenter whether a code
 * is available. Verification goes through verifyCode, which passes the offer and code to the
 * presenter. The presenter replies through onPurchaseSuccess, showApiError, showErrorRes,
 * focusCodeInput or launchCreateActivity. On success the screen closes with RESULT_OK, which
 * OfferDetailsActivity treats as a finished purchase.
 */
package net.soldenia.android.ui.channel.subscription.code

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContracts

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import net.soldenia.android.ui.views.ButtonWithSpinner
import net.soldenia.android.ui.views.NumericCodeView

import entercode.EnterPurchaseCodePresenter
import entercode.EnterPurchaseCodeView

import net.soldenia.android.databinding.ActivityEnterPurchaseCodeBinding
import net.soldenia.android.ui.error.ErrorActivity
import net.soldenia.android.ui.settings.purchasecode.CreatePurchaseCodeActivity
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.ChannelOffer

import messages.ToastUtils

import app.base.ScreenProvider
import code.base.BaseCodeActivity

import analytics.Screen

class EnterPurchaseCodeActivity : BaseCodeActivity<EnterPurchaseCodePresenter>(), EnterPurchaseCodeView, ScreenProvider {
    override fun getScreenInfo(): Screen = Screen.PURCHASE_CODE

    /**
     * createPresenter returns this same instance, and the presenter calls back into this activity
     * as its view.
     */
    val presenter = EnterPurchaseCodePresenter(this)

    override fun createPresenter() = presenter
    /**
     * CreateMethod.INFLATE builds the views from the binding class, and setContentView then
     * installs binding.root.
     */
    private val binding by viewBinding(ActivityEnterPurchaseCodeBinding::class.java, CreateMethod.INFLATE)

    /**
     * The launcher is a property because it must be registered before the activity starts. When a
     * code is created (RESULT_OK), the presenter is told; a cancel does nothing here.
     */
    private val purchaseCodeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            presenter.handleCreatePurchaseCodeResult()
        }
    }

    /**
     * The base class reaches the code view and submit button only through these two getters.
     */
    override fun getCodeView(): NumericCodeView = binding.inputPurchaseCode
    override fun getSubmitButton(): ButtonWithSpinner = binding.validate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an offer, showErrorRes toasts and finishes before any layout is set or the
        // presenter is asked for data.
        intent.getParcelableExtra<ChannelOffer>(CHANNEL_OFFER_KEY) ?: return showErrorRes(
            R.string.channel_subscription_no_offers_found
        )

        // The layout is set only once an offer is known to exist.
        setContentView(binding.root)

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        binding.codeLostLabel.setOnClickListener {
            // The presenter decides what follows. launchCreateActivity below is the view method
            // that opens the create-code screen.
            presenter.openCreatePurchaseCode()
        }

        // Entering the full code starts verification without a button press.
        getCodeView().codeCompleteCallback = ::verifyCode
        getSubmitButton().setOnClickListener {
            submitCode()
        }
        binding.backButton.setOnClickListener { finish() }

        // This call runs after every listener is wired, so the presenter's reply finds the view
        // ready.
        presenter.checkCodeAvailability()
    }

    override fun focusCodeInput() {
        // post defers the focus request until after the current UI pass.
        getCodeView().post { getCodeView().requestFocus() }
    }

    override fun verifyCode(code: String) {
        // The extra is read again here. If it is missing, the code is dropped without any message.
        val offer = intent.getParcelableExtra<ChannelOffer>(CHANNEL_OFFER_KEY)
        if (offer != null) {
            presenter.verifyPurchaseCode(offer, code)
        }
    }

    override fun launchCreateActivity() {
        purchaseCodeLauncher.launch(CreatePurchaseCodeActivity.createIntent(this))
    }

    override fun showErrorRes(messageRes: Int) {
        ToastUtils.showToast(this, messageRes)
        finish()
    }

    override fun onPurchaseSuccess() {
        // The spinner stops before the result is set and the screen closes.
        getSubmitButton().loading = false
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Unlike showErrorRes, an API error leaves this screen open, with the button reset for another
     * try.
     */
    override fun showApiError(apiException: ApiException) {
        binding.validate.loading = false
        startActivity(ErrorActivity.createIntent(this, apiException))
    }

    companion object {
        private const val CHANNEL_OFFER_KEY = "CHANNEL_OFFER"

        /**
         * The key is private, so this is the shown way to pass the offer, as a Parcelable extra.
         */
        fun createIntent(context: Context, channelOffer: ChannelOffer): Intent {
            return Intent(context, EnterPurchaseCodeActivity::class.java).putExtra(CHANNEL_OFFER_KEY, channelOffer)
        }
    }
}
