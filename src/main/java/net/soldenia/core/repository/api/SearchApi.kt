package net.soldenia.core.repository.api

import mg.ApiResult
import net.soldenia.core.repository.model.Response
import net.soldenia.core.repository.model.SearchResult
import og.Get
import og.Path

/**
 * There are two getSearch overloads. The one without a key calls the bare path with its trailing
 * slash.
 */
interface SearchApi {
    /**
     * search endpoint without query
     */
    @Get(value = "v2/search/")
    suspend fun getSearch(): ApiResult<Response<List<SearchResult>>>

    /**
     * search by key
     */
    @Get(value = "v2/search/{key}")
    suspend fun getSearch(@Path("key") key: String): ApiResult<Response<List<SearchResult>>>
}
