package net.soldenia.core.repository.api

import mg.ApiResult
import net.soldenia.core.repository.model.LiveItem
import net.soldenia.core.repository.model.Response
import og.Get
import og.Path

interface DiffusionApi {
    /**
     * The id fills the {diffusionId} segment, and the result is a single LiveItem.
     */
    @Get(value = "v1/diffusions/{diffusionId}")
    suspend fun getDiffusionDetails(@Path("diffusionId") diffusionId: String): ApiResult<Response<LiveItem>>
}
