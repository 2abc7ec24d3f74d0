/*
 * Loads a channel's offers from the repository and reports the result to the presenter's view on
 * the main thread, clearing the loading state first. An empty list is shown as a no-offers
 * message.
 */
package app.channel.subscription

import common.CommonUtils.Companion.getErrorStringRes
import common.CommonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.SubscriptionRepository

suspend fun ChannelSubscriptionPresenter.fetchChannelOffers(channelId: String) {
    // Only ApiException is caught here, so any other exception propagates and leaves the loading
    // state set.
    try {
        val offersList = SubscriptionRepository.channelOffers(channelId)
        withContext(Dispatchers.Main) {
            view.setLoading(false)
            if (offersList.isNotEmpty())
                view.showChannelOffers(offersList)
            else
                view.showMessage(R.string.channel_subscription_no_offers_found)

        }
    } catch (exception: ApiException) {
        withContext(Dispatchers.Main) {
            view.setLoading(false)
            // These four codes go to showError with the exception itself, and any other code is
            // shown as a mapped string message.
            if (exception.code == "config_is_null"
                || exception.code == "suspended_account"
                || exception.code == "closed_account"
                || exception.code == "web_subscription_only"
            )
                view.showError(exception)
            else {
                view.showMessage(getErrorStringRes(exception))
            }
        }
    }
}
