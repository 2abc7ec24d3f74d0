/*
 * Retrofit contract for one voucher GET whose payload type is nullable, so a successful reply may
 * still carry no data.
 */
package net.soldenia.core.repository.api

import retrofit2.Response as ApiResult
import net.soldenia.core.repository.model.AppleTvPlusData
import net.soldenia.core.repository.model.Response
import retrofit2.http.GET

/**
 * API used to fetch Apple TV+ data.
 */
interface AppleTvPlusApi {
    @GET("v1/user/apple_tv_plus_voucher")
    suspend fun getAppleTvPlusVoucher(): ApiResult<Response<AppleTvPlusData?>>
}
