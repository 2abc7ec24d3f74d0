package net.soldenia.core.repository.api

import mg.ApiResult
import net.soldenia.core.repository.model.Response
import net.soldenia.core.repository.model.free.DrmBody
import net.soldenia.core.repository.model.free.OqeeDrmResponse
import og.Body
import og.Get
import og.Header
import og.Post
import og.Url

interface FreeApi {
    /**
     * Unlike the DrmApi calls, only the cat-5 token header is sent here, with no promo token.
     */
    @Post
    suspend fun getDrm(
        @Url url: String,
        @Body body: DrmBody,
        @Header("X-Fbx-Cat-5-Token") cat5Token: String
    ): ApiResult<Response<OqeeDrmResponse>>

    /**
     * Rights come back as a plain String, fetched from a full URL supplied by the caller.
     */
    @Get
    suspend fun getRights(@Url url: String): ApiResult<Response<String>>
}
