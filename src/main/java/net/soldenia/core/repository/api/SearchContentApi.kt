/*
 * Retrofit contract for two v3 detail GETs keyed by id, one returning MultiProgramContent and the
 * other a Collection, each id URL-encoded into the path.
 */
package net.soldenia.core.repository.api

import retrofit2.Response as ApiResult
import net.soldenia.core.repository.model.Collection
import net.soldenia.core.repository.model.MultiProgramContent
import net.soldenia.core.repository.model.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Collection here is the project's model, because an explicit import takes precedence over the
 * default kotlin.collections import.
 */
interface SearchContentApi {
    /**
     * get program content details
     */
    @GET(value = "v3/contents/{id}")
    suspend fun getContent(@Path("id") id: String): ApiResult<Response<MultiProgramContent>>

    /**
     * get collection content details
     */
    @GET(value = "v3/collections/{id}")
    suspend fun getCollection(@Path("id") id: String): ApiResult<Response<Collection>>
}
