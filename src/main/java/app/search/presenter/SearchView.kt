/*
 * Callbacks a search screen implements. The presenter calls showHistory, showError, showResults
 * and showEmpty on the main dispatcher, passing history copies, API failures, built result items
 * with their key, or nothing when no result remains.
 */
package app.search.presenter

import app.image.PromoState
import net.soldenia.core.repository.ApiException
import search.SearchResultItem

interface SearchView {
    fun showHistory(history: List<String>)
    fun showQuery(text: String)
    fun showEmpty()
    fun playLive(url: String, channelId: String?, channelNumber: Int, access: PromoState)
    fun showError(error: ApiException)
    fun showResults(results: List<SearchResultItem>?, key: String?)
    fun showContentType(key: String, contentType: SearchResultItem.ContentType?)
    fun hideLoading()
    fun navigateToMultiProgram(dataQueryId: String, contentType: SearchResultItem.ContentType)
    fun navigateToSingleProgram(dataQueryId: String)
}
