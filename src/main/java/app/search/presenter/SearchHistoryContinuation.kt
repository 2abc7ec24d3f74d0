/*
 * Reads the ';'-separated history on ioDispatcher and splits it on defaultDispatcher. It then
 * replaces the shared list under mutex and shows a copy.
 */
package app.search.presenter

import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import net.soldenia.core.services.SharedPrefService

/**
 * Get history of previous searches from shared preferences.
 */
suspend fun SearchPresenter.getSearchHistory() {
    val history = withContext(ioDispatcher) {
        SharedPrefService.readSearchHistory()?.let {
            withContext(defaultDispatcher) {
                // Blank entries, such as one after a trailing separator, are dropped.
                it.split(";").filter(String::isNotBlank)
            }
        } ?: emptyList()
    }

    mutex.withLock {
        searchHistory.clear()
        searchHistory.addAll(history)
    }

    view.showHistory(history.toList())
}
