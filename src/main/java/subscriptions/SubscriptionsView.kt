package subscriptions

import net.soldenia.core.repository.model.TvSubscription

/**
 * The subscription list screen, called on the main thread.
 */
interface SubscriptionsView {
    fun setLoading(loading: Boolean)

    fun onSubscriptionsLoaded(tvSubscriptions: List<TvSubscription>)

    fun onError()
}
