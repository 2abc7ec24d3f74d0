/*
 * Retrofit contract with one GET listing avatars; callers must check the HTTP status before
 * reading the body.
 */
package net.soldenia.core.repository.api

import retrofit2.Response as ApiResult
import net.soldenia.core.repository.model.AvatarResponse
import net.soldenia.core.repository.model.Response
import retrofit2.http.GET

interface AvatarApi {
    @GET(value = "v1/avatars")
    suspend fun getAvatars(): ApiResult<Response<AvatarResponse>>
}
