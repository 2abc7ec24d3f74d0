/*
 * Callbacks the purchase code presenter uses to report request errors, mismatches, success and
 * step advancement.
 */
package app.purchasecode

import code.base.BaseCodeView
import code.common.ProgressView
import net.soldenia.core.repository.ApiException

interface PurchaseCodeView : BaseCodeView, ProgressView {
    fun showRequestError(error: ApiException?)

    fun showCodeMismatch()

    fun onCodeValidated()

    fun navigateToNextStep()
}
