/*
 * Retrofit contract for two calls made against caller-supplied URLs: a DRM POST carrying a
 * required cat-5 token header, and a rights GET returning a string.
 */
package net.soldenia.core.repository.api

import retrofit2.Response as ApiResult
import net.soldenia.core.repository.model.Response
import net.soldenia.core.repository.model.free.DrmBody
import net.soldenia.core.repository.model.free.OqeeDrmResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface FreeApi {
    @POST
    suspend fun getDrm(
        @Url url: String,
        @Body body: DrmBody,
        @Header("X-Fbx-Cat-5-Token") cat5Token: String
    ): ApiResult<Response<OqeeDrmResponse>>

    /**
     * An absolute url replaces the base URL, while a relative one resolves against it.
     */
    @GET
    suspend fun getRights(@Url url: String): ApiResult<Response<String>>
}
