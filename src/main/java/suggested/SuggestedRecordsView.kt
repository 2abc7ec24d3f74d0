package suggested

import app.suggestion.Suggestion

/**
 * Calls come on the main thread when sent through SuggestedRecordsPresenter.
 */
interface SuggestedRecordsView<T : Suggestion> {

    /**
     * Show loading
     */
    fun showLoading()

    /**
     * Set suggestions or delete them
     * @param suggestions:List of suggestions or empty
     */
    fun showSuggestions(suggestions: List<T>)

    /**
     * Show error
     * @param errorId: Message to show
     */
    fun showError(errorId: Int?)
}
