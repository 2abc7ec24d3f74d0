/*
 * Singleton repository for fetching a collection or a content item by id. Each call builds a
 * SearchContentApi service from the shared RetrofitClient instance and runs it through safeApiCall
 * with an error label naming the method and id. It returns the response's result, or throws
 * ApiException when either the response or its result is null.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.SearchContentApi
import net.soldenia.core.repository.model.Collection
import net.soldenia.core.repository.model.MultiProgramContent

object SearchContentRepository : BaseRepository() {
    /**
     * Fetch collection search
     *
     * @return collection
     */
    suspend fun getCollection(id: String): Collection {
        val response = safeApiCall(
            { RetrofitClient.instance.create(SearchContentApi::class.java).getCollection(id) },
            "Error SearchContentRepository getCollection(${id})"
        )
        // ApiException receives the response, which may itself be null.
        return response?.result ?: throw ApiException(response)
    }

    /**
     * Fetch content search
     *
     * @return multi program content
     */
    suspend fun getContent(id: String): MultiProgramContent {
        val response = safeApiCall(
            { RetrofitClient.instance.create(SearchContentApi::class.java).getContent(id) },
            "Error SearchContentRepository getContent(${id})"
        )
        return response?.result ?: throw ApiException(response)
    }
}
