/*
 * View contract the offer details screen implements for offers, loading, error and message
 * resources, and purchase code steps.
 */
package app.ui.clicks

import app.mvp.MvpView
import ui.item.DarkLightImageUrl

interface OfferDetailsView : MvpView {
    fun showOffers(offers: List<Pair<String, DarkLightImageUrl>>)
    fun setLoading(isLoading: Boolean)
    fun showError(errorRes: Int)
    fun showMessage(messageRes: Int)
    fun onPurchaseCodeAvailable()
    fun openCreatePurchaseCode()
}
