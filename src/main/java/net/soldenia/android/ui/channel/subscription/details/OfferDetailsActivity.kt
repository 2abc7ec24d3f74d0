/*
 * Shows one offer with a grid of its channels and runs the purchase flow. onCreate reads the
 * offer, asks the presenter for its channels, and wires the subscribe button to a confirm dialog.
 * It also listens for that dialog's fragment result, which disables the button and calls
 * presenter.confirmOffer. The view callbacks onPurchaseCodeAvailable and openCreatePurchaseCode
 * open the code-entry or code-creation screen through two result launchers. A successful code
 * entry closes this screen with RESULT_OK. Any other outcome from either launcher re-enables the
 * subscribe button.
 */
package net.soldenia.android.ui.channel.subscription.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import app.ui.clicks.DispatchingClickListener
import app.ui.clicks.HeaderSpanSizeLookup
import app.ui.clicks.OfferDetailsAdapter
import app.ui.clicks.OfferDetailsHeader
import app.ui.clicks.OfferDetailsPresenter
import app.ui.clicks.OfferDetailsView

import net.soldenia.android.databinding.ActivityOfferDetailsBinding
import net.soldenia.android.ui.channel.subscription.code.EnterPurchaseCodeActivity
import net.soldenia.android.ui.settings.purchasecode.CreatePurchaseCodeActivity
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.model.ChannelOffer

import messages.ToastUtils

import app.base.PresenterSheetFragment
import app.base.ScreenProvider

import analytics.Screen
import ui.item.DarkLightImageUrl

class OfferDetailsActivity : PresenterSheetFragment<OfferDetailsPresenter>(), OfferDetailsView, ScreenProvider {
    override fun getScreenInfo(): Screen = Screen.CHANNEL_OFFER_DETAILS

    val presenter = OfferDetailsPresenter(this)

    override fun createPresenter() = presenter
    private val binding by viewBinding(ActivityOfferDetailsBinding::class.java, CreateMethod.BIND)

    /**
     * After a code is created, the presenter takes over. Otherwise the subscribe button, disabled
     * on confirm, is enabled again.
     */
    private val createCodeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            presenter.handleCreateCodeResult()
        } else {
            binding.subscribe.isEnabled = true
        }
    }

    /**
     * RESULT_OK means the purchase went through, and it is passed up so the offer list closes too.
     * Any other result re-enables subscribe for another try.
     */
    private val enterCodeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            binding.subscribe.isEnabled = true
        }
    }

    /**
     * The offer is read from the intent on every access and is null when the extra is missing.
     */
    private val offer
        get() = intent.getParcelableExtra<ChannelOffer>(CHANNEL_OFFER_KEY)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offer_details)

        offer?.run {
            // The channels arrive later through showOffers.
            presenter.fetchChannelForOffer(this)
            // The confirm dialog shows the price; its result below goes on with the purchase.
            binding.subscribe.setOnClickListener(DispatchingClickListener(this, this@OfferDetailsActivity, 0))
            // This runs when a result is posted under this key, which must match the one used by
            // the confirm dialog. The button is disabled before the confirmation request.
            supportFragmentManager.setFragmentResultListener(
                "offer_details_confirm_dialog_request_key", this@OfferDetailsActivity
            ) { _, _ ->
                binding.subscribe.isEnabled = false
                // The offer is read again here. If it is null, nothing happens and the button
                // stays disabled.
                offer?.let { presenter.confirmOffer(it) }
            }
        } ?: run {
            // The toolbar and grid below are still set up before the screen finishes.
            ToastUtils.showToast(this, R.string.channel_subscription_missing_channel_id)
            finish()
        }

        // Going through onBackPressed lets registered back handling run, unlike a plain finish().
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        val layoutManager = GridLayoutManager(this, 3)
        // Span sizes within the 3-column grid come from HeaderSpanSizeLookup.
        layoutManager.spanSizeLookup = HeaderSpanSizeLookup()
        binding.recyclerView.run {
            setLayoutManager(layoutManager)
            // The adapter is attached later, in showOffers.
            setHasFixedSize(true)
        }
    }

    override fun setLoading(flag: Boolean) {
        if (flag) {
            // This mirrors the list screen: the progress view toggles while the grid fades out and
            // back in.
            binding.loading.show()
            binding.recyclerView.animate().alpha(0f)
        } else {
            binding.loading.hide()
            binding.recyclerView.animate().alpha(1f)
        }
    }

    /**
     * showError and showMessage behave the same way: they toast the resource and close the screen.
     */
    override fun showError(messageRes: Int) {
        ToastUtils.showToast(this, messageRes)
        finish()
    }

    override fun showMessage(messageRes: Int) {
        ToastUtils.showToast(this, messageRes)
        finish()
    }

    override fun showOffers(channels: List<Pair<String, DarkLightImageUrl>>) {
        offer?.let {
            // Each call replaces the adapter, using the offer as the header and the pairs as the
            // items. Without an offer, no list is shown.
            binding.recyclerView.adapter = OfferDetailsAdapter(OfferDetailsHeader(it), channels)
        }
    }

    override fun onPurchaseCodeAvailable() {
        // If the extra is gone, nothing is launched.
        val channelOffer = offer ?: return
        enterCodeLauncher.launch(EnterPurchaseCodeActivity.createIntent(this, channelOffer))
    }

    override fun openCreatePurchaseCode() {
        // The result is handled by createCodeLauncher.
        createCodeLauncher.launch(CreatePurchaseCodeActivity.createIntent(this))
    }

    companion object {
        private const val CHANNEL_OFFER_KEY = "CHANNEL_OFFER"

        /**
         * The key is private, so this is the shown way to pass the offer to this screen.
         */
        fun createIntent(context: Context, channelOffer: ChannelOffer): Intent {
            return Intent(context, OfferDetailsActivity::class.java).putExtra(CHANNEL_OFFER_KEY, channelOffer)
        }
    }
}
