package app.terms

import net.soldenia.core.repository.ApiException

/**
 * Represents the view of the term settings screen
 */
interface TermSettingsView {

    /**
     * Indicates that the term was validated.
     */
    fun onValidated()

    /**
     * Shows or hides the loading state of the screen.
     */
    fun setLoading(loading: Boolean)

    /**
     * Indicates that an error occurred during the validation.
     */
    fun onError(error: ApiException?)
}
