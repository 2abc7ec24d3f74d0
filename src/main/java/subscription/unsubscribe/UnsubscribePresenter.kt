/*
 * Sends an unsubscribe request for a channel offer and reports the outcome to the view, giving
 * BaseCodePresenter the view twice and a CodeRepository built from it.
 */
package subscription.unsubscribe

import code.common.CodeRepository
import code.base.BaseCodePresenter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.SubscriptionRepository
import net.soldenia.core.repository.model.ChannelOffer

class UnsubscribePresenter(val view: UnsubscribeView,
                           ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
                           mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) : BaseCodePresenter(view, view, CodeRepository(view), ioDispatcher, mainDispatcher) {
    fun unsubscribe(offer: ChannelOffer, feedback: String, isStb: Boolean) {
        launch {
            makeApiCall {
                SubscriptionRepository.unsubscribeOffer(offer.id, offer.type, feedback, isStb)
            }?.run {
                refreshRightsToken()
                view.onUnsubscribed()
            }
        }
    }

    override fun onApiError(error: ApiException) {
        // The already_subscribed error code is handled the same way as a successful unsubscribe.
        if (error.code == "already_subscribed") {
            refreshRightsToken()
            view.onUnsubscribed()
        } else
            view.showError(error)
    }
}
