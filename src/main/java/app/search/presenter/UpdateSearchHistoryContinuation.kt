package app.search.presenter

import kotlinx.coroutines.sync.withLock

/**
 * Add the [query] to the *search history* and update view.
 */
suspend fun SearchPresenter.updateSearchHistory(
    query: CharSequence,
    strQuery: String
) {
    mutex.withLock {
        // Removing first moves a repeated query to the top instead of duplicating it.
        searchHistory.remove(strQuery) // remove query (avoid duplicate entries)
        searchHistory.add(0, strQuery) // re-add the query at first place
        // Keeps only the 5 most recent entries and drops the oldest.
        while (searchHistory.size > 5) {
            searchHistory.removeLast()
        }
        view.showHistory(searchHistory.toList())
    }
}
