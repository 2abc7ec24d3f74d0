/*
 * Retrofit contract with one GET for app tiles, returning the raw HTTP result so callers check
 * status before reading the body.
 */
package net.soldenia.core.repository.api

import retrofit2.Response as ApiResult
import net.soldenia.core.repository.model.AppTileResponse
import net.soldenia.core.repository.model.Response
import retrofit2.http.GET

interface AppApi {
    @GET(value = "v1/apps")
    suspend fun getAppTiles(): ApiResult<Response<AppTileResponse>>
}
