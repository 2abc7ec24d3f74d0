package onboarding2

import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.Term

/**
 * Implemented by the onboarding screen; the terms fragment reports success or failure through
 * these callbacks.
 */
interface TermsView {
    /**
     * Callback when an error occurs while doing an API request.
     * @param ex The exception thrown when the error occur
     */
    fun onError(ex: ApiException? = null)

    /**
     * Show terms dialog.
     */
    fun showTermsDialog(filename: String, md5: String)

    /**
     * Callback when a term is accepted.
     */
    fun onTermSelected(newTerm: Term)

    /**
     * Callback when all terms have been accepted.
     */
    fun onAllTermsAccepted()
}
