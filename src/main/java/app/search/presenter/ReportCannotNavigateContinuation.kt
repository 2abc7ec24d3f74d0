package app.search.presenter

import kotlinx.coroutines.withContext

/**
 * Notify the view that navigation is not possible.
 */
private suspend fun SearchPresenter.reportCannotNavigate() {
    // View calls are made on the main dispatcher.
    withContext(mainDispatcher) {
        view.showEmpty()
    }
}
