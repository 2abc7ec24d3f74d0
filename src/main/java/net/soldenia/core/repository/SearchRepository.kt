/*
 * Singleton repository for search results. Both calls create a SearchApi service from the shared
 * RetrofitClient and run it through safeApiCall. Each returns the result list, or throws
 * ApiException when the response or its result is null.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.SearchApi
import net.soldenia.core.repository.model.SearchResult

object SearchRepository : BaseRepository() {
    /**
     * Fetch search
     *
     * @return search results
     */
    suspend fun getSearch(query: String): List<SearchResult> {
        val response = safeApiCall(
            { RetrofitClient.instance.create(SearchApi::class.java).getSearch(query) },
            "Error SearchRepository getSearch(${query})"
        )
        return response?.result ?: throw ApiException(response)
    }

    /**
     * Fetch suggestions
     *
     * @return suggested search results
     */
    suspend fun getSuggestions(): List<SearchResult> {
        // Suggestions use the same getSearch endpoint, called without a query argument.
        val response = safeApiCall(
            { RetrofitClient.instance.create(SearchApi::class.java).getSearch() },
            "Error SearchRepository getSuggestions()"
        )
        return response?.result ?: throw ApiException(response)
    }
}
