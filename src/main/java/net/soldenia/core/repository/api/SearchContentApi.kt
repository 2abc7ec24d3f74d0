package net.soldenia.core.repository.api

import mg.ApiResult
import net.soldenia.core.repository.model.Collection
import net.soldenia.core.repository.model.MultiProgramContent
import net.soldenia.core.repository.model.Response
import og.Get
import og.Path

/**
 * Contents and collections share the v3 prefix but map to different models, so an id must go to
 * the call that matches it.
 */
interface SearchContentApi {
    /**
     * get program content details
     */
    @Get(value = "v3/contents/{id}")
    suspend fun getContent(@Path("id") id: String): ApiResult<Response<MultiProgramContent>>

    /**
     * get collection content details
     */
    @Get(value = "v3/collections/{id}")
    suspend fun getCollection(@Path("id") id: String): ApiResult<Response<Collection>>
}
