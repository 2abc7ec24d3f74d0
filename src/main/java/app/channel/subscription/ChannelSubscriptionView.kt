/*
 * Callbacks for the subscription screen: offers, a string-resource message, an API error and the
 * loading state.
 */
package app.channel.subscription

import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.ChannelOffer

interface ChannelSubscriptionView {
    fun showChannelOffers(offers: List<ChannelOffer>)
    fun showMessage(resourceMessage: Int)
    fun showError(error: ApiException)
    fun setLoading(isLoading: Boolean)
}
