/*
 * Retrofit contract fetching one diffusion's details; the id is URL-encoded into the path, so a
 * slash in it becomes %2F.
 */
package net.soldenia.core.repository.api

import retrofit2.Response as ApiResult
import net.soldenia.core.repository.model.LiveItem
import net.soldenia.core.repository.model.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface DiffusionApi {
    @GET(value = "v1/diffusions/{diffusionId}")
    suspend fun getDiffusionDetails(@Path("diffusionId") diffusionId: String): ApiResult<Response<LiveItem>>
}
