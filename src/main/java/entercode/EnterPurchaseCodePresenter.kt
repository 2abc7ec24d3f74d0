package entercode

import code.base.BaseCodePresenter
import code.common.CodeRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.SubscriptionRepository
import net.soldenia.core.repository.model.ChannelOffer

/**
 * Buys an offer with the purchase code. Without a purchase code the user creates one first.
 */
class EnterPurchaseCodePresenter(
    val view: EnterPurchaseCodeView,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) : BaseCodePresenter(view, view, CodeRepository(view), ioDispatcher, mainDispatcher) {

    /**
     * A purchase code was just created, so it can be entered now.
     */
    fun handleCreatePurchaseCodeResult() {
        view.focusCodeInput()
    }

    fun openCreatePurchaseCode() {
        view.launchCreateActivity()
    }

    /**
     * Rights are refreshed after the subscription so the offer's channels unlock; a refused code
     * or purchase is reported by makeApiCall.
     */
    fun verifyPurchaseCode(offer: ChannelOffer, code: String) {
        launch {
            makeApiCall {
                SubscriptionRepository.subscribeOffer(offer.id, offer.type, code)
            }?.run {
                refreshRightsToken()
                view.onPurchaseSuccess()
            }
        }
    }

    override fun onApiError(exception: ApiException) {
        view.showApiError(exception)
    }
}
