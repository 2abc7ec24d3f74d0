/*
 * Retrofit contract with two overloaded search GETs, one with no key and one that puts the key
 * into the path.
 */
package net.soldenia.core.repository.api

import retrofit2.Response as ApiResult
import net.soldenia.core.repository.model.Response
import net.soldenia.core.repository.model.SearchResult
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * An empty key yields the same v2/search/ path as the keyless overload, and any key is URL-encoded
 * before insertion.
 */
interface SearchApi {
    /**
     * search endpoint without query
     */
    @GET(value = "v2/search/")
    suspend fun getSearch(): ApiResult<Response<List<SearchResult>>>

    /**
     * search by key
     */
    @GET(value = "v2/search/{key}")
    suspend fun getSearch(@Path("key") key: String): ApiResult<Response<List<SearchResult>>>
}
