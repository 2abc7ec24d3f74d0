package parentalcode

import code.base.BaseCodeView
import net.soldenia.core.repository.ApiException

/**
 * The screen asking the parental code before restricted content plays.
 */
interface ParentalCodeView : BaseCodeView {
    fun onCodeIncomplete()

    fun showError(error: ApiException)

    fun showErrorMessage(errorMessageId: Int)

    /** Leads to the creation of a new code */
    fun onCodeReset()

    /** The cat-5 token the code gave */
    fun showToken(token: String)
}
