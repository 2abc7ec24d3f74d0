/*
 * Retrofit contract for one POST sent to a full external address rather than to the configured
 * base URL.
 */
package net.soldenia.core.repository.api

import retrofit2.Response as ApiResult
import net.soldenia.core.repository.model.CanalBody
import net.soldenia.core.repository.model.CanalResponse
import net.soldenia.core.repository.model.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface CanalApi {
    @POST
    suspend fun canalRequest(
        @Body
        body: CanalBody,
        @Url
        url: String = "https://ott.swplus-aws.canal-plus.com/call/adsl/freev8/collecteUnivers/log",
    ): ApiResult<Response<CanalResponse>>
}
