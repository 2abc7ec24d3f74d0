/*
 * Turns search results into view items and shows them on mainDispatcher. The mapping runs on the
 * caller's dispatcher, and a result becomes an item only when both an id and a supported type are
 * found, so any other result is dropped.
 */
package app.search.presenter

import kotlinx.coroutines.withContext
import net.soldenia.core.repository.model.SearchResult
import net.soldenia.core.repository.model.SearchResultType
import search.SearchResultItem

suspend fun SearchPresenter.processSearch(
    searchResults: List<SearchResult>,
    query: String?
) {
    // The id is taken from the collection first, then the content, then the channel, whichever is
    // non-null first.
    val searchResultsMapped =
        searchResults.mapIndexedNotNull { index, result ->
            val id = result.collection?.id ?: result.content?.contentId ?: result.channel?.id

            val type = when (result.type) {
                SearchResultType.CHANNEL -> SearchResultItem.ContentType.CHANNEL
                SearchResultType.COLLECTION -> SearchResultItem.ContentType.COLLECTION
                SearchResultType.CONTENT -> {
                    // Multi-program is checked first, so content that passes both checks becomes
                    // MULTI_PROGRAM.
                    if (result.content?.isMultipleProgramContent() == true) {
                        SearchResultItem.ContentType.MULTI_PROGRAM
                    } else if (result.content?.isSingleProgram() == true) {
                        SearchResultItem.ContentType.SINGLE_PROGRAM
                    } else {
                        // other contents are left out of the results
                        result.content?.isVODProgram()
                        null
                    }
                }
                else -> null
            }

            id?.let {
                type?.let {
                    // The index is the position in the unfiltered input, so dropped results leave
                    // gaps, e.g. indices 0 and 2 when result 1 has no type.
                    buildSearchResultItem(result, type, id, index, query.isNullOrBlank())
                }
            }
        }

    withContext(mainDispatcher) {
        if (searchResultsMapped.isEmpty()) {
            view.showEmpty()
        } else {
            view.showResults(searchResultsMapped, query)
        }
    }
}
