/*
 * Retrofit contract for replay browsing: tiles, collections, portals and program details fetched
 * by id, plus a POST that requests playback info for a program. The read calls are under v2 while
 * playback info is under v1. Each returns the raw HTTP result for the caller to check.
 */
package net.soldenia.core.repository.api

import retrofit2.Response as ApiResult
import net.soldenia.core.repository.model.PlaybackInfo
import net.soldenia.core.repository.model.PlaybackInfoParam
import net.soldenia.core.repository.model.Portal
import net.soldenia.core.repository.model.PortalItem
import net.soldenia.core.repository.model.PortalResponse
import net.soldenia.core.repository.model.Response
import net.soldenia.core.repository.model.Tile
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.POST

interface UniverseApi {
    @GET(value = "v2/replay/tiles")
    suspend fun getTiles(): ApiResult<Response<List<Tile>>>

    @GET(value = "v2/replay/collections/{collectionId}")
    suspend fun getPortalCollection(@Path("collectionId") collectionId: String): ApiResult<Response<PortalResponse>>

    @GET(value = "v2/replay/portals/{portalId}")
    suspend fun getPortalContent(@Path("portalId") portalId: String): ApiResult<Response<Portal>>

    @GET(value = "v2/replay/programs/{programId}")
    suspend fun getPortalItemDetails(@Path("programId") programId: String): ApiResult<Response<PortalItem>>

    /**
     * cat5Token is nullable and Retrofit drops a null header, so the request goes out with or
     * without the token; programId fills the path and the body carries the playback parameters.
     */
    @POST(value = "v1/replay/programs/{programId}/playback_infos")
    suspend fun getProgramPlaybackInfo(@Header("X-Fbx-Cat-5-Token") cat5Token: String?, @Path("programId") programId: String, @Body body: PlaybackInfoParam): ApiResult<Response<PlaybackInfo>>
}
