/*
 * View contract for unsubscribing: a success callback and error display, plus progress and code
 * behaviour.
 */
package subscription.unsubscribe

import code.common.ProgressView
import code.base.BaseCodeView
import net.soldenia.core.repository.ApiException

interface UnsubscribeView : ProgressView, BaseCodeView {
    fun onUnsubscribed()
    fun showError(error: ApiException)
}
