/*
 * Opens the purchase-code screen for the subscription, wrapped as a ChannelOffer, through the
 * activity's resultLauncher. Any result that screen returns goes to that launcher on the activity
 * rather than back here.
 */
package xe

import net.soldenia.android.ui.settings.subscriptions.details.SubscriptionDetailsActivity
import net.soldenia.android.ui.channel.subscription.code.EnterPurchaseCodeActivity
import net.soldenia.core.repository.model.ChannelOffer
import net.soldenia.core.repository.model.TvSubscription

class StartPurchaseCodeFunction(
    private val activity: SubscriptionDetailsActivity,
    private val subscription: TvSubscription,
) : () -> Unit {
    override fun invoke() {
        activity.resultLauncher.launch(
            EnterPurchaseCodeActivity.createIntent(
                context = activity,
                channelOffer = ChannelOffer(subscription),
            )
        )
    }
}
