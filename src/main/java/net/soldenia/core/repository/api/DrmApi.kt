/*
 * Retrofit contract with two POSTs that send a DRM body to a caller-supplied session URL and
 * return the DRM response. The two methods have identical signatures and differ only in name, so
 * the URL each caller passes decides the target.
 */
package net.soldenia.core.repository.api

import retrofit2.Response as ApiResult
import net.soldenia.core.repository.model.Response
import net.soldenia.core.repository.model.free.DrmBody
import net.soldenia.core.repository.model.free.OqeeDrmResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface DrmApi {
    /**
     * promoToken is nullable, and Retrofit leaves out a header whose value is null, so the promo
     * header is sent only when a value is present.
     */
    @POST
    suspend fun getRashDrm(
        @Url sessionUrl: String,
        @Body drmRequest: DrmBody,
        @Header("X-Fbx-Cat-5-Token") cat5Token: String,
        @Header("X-Fbx-Promo-Token") promoToken: String?
    ): ApiResult<Response<OqeeDrmResponse>>

    @POST
    suspend fun getDashLiveDrm(
        @Url sessionUrl: String,
        @Body drmRequest: DrmBody,
        @Header("X-Fbx-Cat-5-Token") cat5Token: String,
        @Header("X-Fbx-Promo-Token") promoToken: String?
    ): ApiResult<Response<OqeeDrmResponse>>
}
