/*
 * Shows the offers available for one channel and starts checkout for the offer the user picks.
 * onCreate reads the channel id extra and asks the presenter to fetch offers on the IO dispatcher.
 * The presenter answers through the view methods: setLoading, showChannelOffers, showError and
 * showMessage. A tapped offer logs a begin-checkout analytics event, then opens the details screen
 * through a result launcher. If that screen returns RESULT_OK, this one closes with RESULT_OK as
 * well, while errors and messages also end the screen.
 */
package net.soldenia.android.ui.channel.subscription

import android.app.Activity
import android.os.Bundle
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.DividerItemDecoration

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import app.channel.subscription.ChannelOfferAdapter
import app.channel.subscription.ChannelSubscriptionPresenter
import app.channel.subscription.ChannelSubscriptionView
import app.channel.subscription.fetchChannelOffers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import net.soldenia.android.databinding.ActivitySubscriptionsBinding
import net.soldenia.android.ui.channel.subscription.details.OfferDetailsActivity
import net.soldenia.android.ui.error.ErrorActivity
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.ChannelOffer
import net.soldenia.core.repository.model.ChannelOfferType
import net.soldenia.core.services.player.googleanalytics.GAEventHelper

import messages.ToastUtils

import app.base.PresenterSheetFragment
import app.base.ScreenProvider

import analytics.Screen

class ChannelSubscriptionActivity :
    PresenterSheetFragment<ChannelSubscriptionPresenter>(),
    ChannelSubscriptionView, ScreenProvider {
    override fun getScreenInfo(): Screen = Screen.CHANNEL_OFFERS

    /**
     * Rows report taps to onChannelOfferSelected. The adapter is created with the activity, so it
     * exists before onCreate attaches it to the list.
     */
    private val adapter = ChannelOfferAdapter(::onChannelOfferSelected)
    /**
     * The presenter is built with this screen as its view, and createPresenter hands back this
     * same instance.
     */
    val presenter: ChannelSubscriptionPresenter = ChannelSubscriptionPresenter(this)

    override fun createPresenter() = presenter
    /**
     * CreateMethod.BIND binds to the layout installed by setContentView, so the binding must not
     * be read before that call in onCreate.
     */
    private val binding by viewBinding(ActivitySubscriptionsBinding::class.java, CreateMethod.BIND)
    /**
     * Result launchers must be registered before the activity starts, hence a property. RESULT_OK
     * from the details screen means the purchase went through, so this list closes too and hands
     * back RESULT_OK with the extras it was started with.
     */
    private val offerDetailsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscriptions)
        (intent.extras?.get(CHANNEL_ID_KEY) as? String)?.let {
            // The id must be a String. A missing extra, or one of another type, falls through to
            // the error branch below.
            presenter.launch(Dispatchers.IO) { presenter.fetchChannelOffers(it) }
        } ?: run {
            ToastUtils.showToast(this, R.string.error_generic)
            // finish() does not end onCreate, so the list and toolbar below are still set up.
            finish()
        }

        binding.recyclerView.run {
            // The qualified this picks the activity's adapter field rather than the RecyclerView's
            // own adapter property inside run.
            adapter = this@ChannelSubscriptionActivity.adapter
            setHasFixedSize(true)
            addItemDecoration(DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL))
        }

        binding.toolbar.run {
            title = getString(R.string.channel_subscription_choose_your_offer)
            setNavigationIcon(R.drawable.ic_arrow_left)
            // Leaving here sets no result, so the caller gets the default RESULT_CANCELED.
            setNavigationOnClickListener { finish() }
        }
    }

    private fun onChannelOfferSelected(channelOffer: ChannelOffer) {
        // For example, a CHANNEL offer with id 42 yields the item id "channel_42", and any other
        // type yields "pack_42".
        val prefix = if (channelOffer.type == ChannelOfferType.CHANNEL) "channel_" else "pack_"
        // The event is logged before the details screen opens, whether or not a purchase follows.
        GAEventHelper.onBeginCheckoutEvent(
            channelOffer.price,
            null,
            prefix + channelOffer.id,
            channelOffer.name,
            "Live TV"
        )
        offerDetailsLauncher.launch(OfferDetailsActivity.createIntent(this, channelOffer))
    }

    override fun showError(apiException: ApiException) {
        // This screen closes behind the error screen.
        startActivity(ErrorActivity.createIntent(this, apiException))
        finish()
    }

    override fun showMessage(messageRes: Int) {
        ToastUtils.showToast(this@ChannelSubscriptionActivity, messageRes)
        finish()
    }

    override fun showChannelOffers(channelOffers: List<ChannelOffer>) {
        adapter.submitList(channelOffers)
        adapter.notifyDataSetChanged()
    }

    /**
     * While loading, the spinner shows and the list fades to transparent but keeps its space. On
     * false, the spinner is removed from layout and the list fades back in.
     */
    override fun setLoading(flag: Boolean) {
        if (flag) {
            binding.loadingIndicator.visibility = View.VISIBLE
            binding.recyclerView.animate().alpha(0f)
        } else {
            binding.loadingIndicator.visibility = View.GONE
            binding.recyclerView.animate().alpha(1f)
        }
    }

    enum class SubscriptionContent {
        LIVE, REPLAY, PORTAL_ACCESS, REPLAY_PORTAL, SUGGESTED_RECORD, SCHEDULE_RECORD;
    }

    companion object {
        /**
         * The caller puts the channel id under this key, and onCreate reads it back as a String.
         */
        const val CHANNEL_ID_KEY = "CHANNEL_ID_KEY"
    }
}
