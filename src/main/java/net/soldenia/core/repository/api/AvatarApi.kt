package net.soldenia.core.repository.api

import mg.ApiResult
import net.soldenia.core.repository.model.AvatarResponse
import net.soldenia.core.repository.model.Response
import og.Get

/**
 * Avatar list request with no parameters. It returns a single AvatarResponse inside the shared
 * envelope.
 */
interface AvatarApi {
    @Get(value = "v1/avatars")
    suspend fun getAvatars(): ApiResult<Response<AvatarResponse>>
}
