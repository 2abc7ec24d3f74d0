/*
 * Holds the old and new codes collected across the flow's steps and sends them in one change
 * request. Success calls onCodeValidated, while API errors and missing codes go to
 * showRequestError.
 */
package app.purchasecode

import code.base.BaseCodePresenter
import code.common.CodeRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.ChangePurchaseCodeBody

class PurchaseCodePresenter(
    val view: PurchaseCodeView,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    mainDispatcher: MainCoroutineDispatcher = Dispatchers.Main
) : BaseCodePresenter(view, view, CodeRepository(view), ioDispatcher, mainDispatcher) {

    /**
     * Starts with a fixed value, so create flows, whose steps never set oldCode, still send a
     * current code.
     */
    var oldCode: String? = "0000"

    var newCode: String? = null

    fun requestChangeCode() {
        val currentCode = oldCode
        val code = newCode
        if (currentCode != null && code != null) {
            launch {
                val result = makeApiCall {
                    UserRepository.changePurchaseCode(ChangePurchaseCodeBody(currentCode, code))
                }
                // a null result means the call failed and the error was already reported
                if (result != null) {
                    view.onCodeValidated()
                }
            }
            return
        }
        // Reached only when either code is null, and it is reported with no ApiException.
        view.showRequestError(null)
    }

    override fun onApiError(error: ApiException) {
        view.showRequestError(error)
    }
}
