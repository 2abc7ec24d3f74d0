package net.soldenia.core.repository.api

import mg.ApiResult
import net.soldenia.core.repository.model.AppTileResponse
import net.soldenia.core.repository.model.Response
import og.Get

/**
 * Takes no parameters; the tiles come back wrapped in the shared Response envelope.
 */
interface AppApi {
    @Get(value = "v1/apps")
    suspend fun getAppTiles(): ApiResult<Response<AppTileResponse>>
}
