package suggested

import app.suggestion.Suggestion

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import presenter.BasePresenter

/**
 * Every notify method switches to Dispatchers.Main, so callers may run on any dispatcher.
 */
abstract class SuggestedRecordsPresenter<T : Suggestion>(val view: SuggestedRecordsView<T>) :
    BasePresenter() {

    /**
     * Notify the view that there is suggestions. Runs on main thread
     */
    suspend fun notifySuggestionsReady(suggestions: List<T>) {
        // withContext suspends the caller until the view call returns, so the caller resumes only
        // after the view is updated.
        withContext(Dispatchers.Main) {
            view.showSuggestions(suggestions = suggestions)
        }
    }

    /**
     * Notify the view that suggestions are loading. Runs on main thread
     */
    suspend fun notifyIsLoading() {
        withContext(Dispatchers.Main) {
            view.showLoading()
        }
    }

    /**
     * Notify the view that there is an error. Runs on main thread
     */
    suspend fun notifyError(errorId: Int?) {
        withContext(Dispatchers.Main) {
            view.showError(errorId = errorId)
        }
    }
}
