package subscriptions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.logError
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.SubscriptionRepository
import presenter.BasePresenter

/**
 * Loads the account's TV subscriptions.
 */
class SubscriptionsPresenter(private val view: SubscriptionsView) : BasePresenter() {
    /**
     * A missing answer and an ApiException both end in onError; the loader is hidden either way.
     */
    fun loadSubscriptions() {
        launch {
            val subscriptions = try {
                withContext(Dispatchers.IO) { SubscriptionRepository.getTvSubscriptions() }
            } catch (e: ApiException) {
                logError("SubscriptionsPresenter", "Error in loadSubscriptions", e)
                null
            }
            view.setLoading(false)
            if (subscriptions != null) view.onSubscriptionsLoaded(subscriptions) else view.onError()
        }
    }
}
