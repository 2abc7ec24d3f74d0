package entercode

import code.base.BaseCodeView
import code.common.ProgressView
import net.soldenia.core.repository.ApiException

/**
 * The purchase code screen of an offer purchase.
 */
interface EnterPurchaseCodeView : BaseCodeView, ProgressView {
    fun onPurchaseSuccess()
    fun showApiError(apiException: ApiException)
}
