/*
 * Retrofit contract for the VOD catalogue: home collections, grids, groups, partner portals,
 * content details, search and trailer playback info. The two getVodContent overloads hit different
 * paths, one by content id alone and one scoped to a portal. Search likewise has a keyless
 * overload and a keyed one, where an empty key produces the keyless path. Each method returns the
 * raw HTTP result for the caller to check.
 */
package net.soldenia.core.repository.api

import retrofit2.Response as ApiResult
import net.soldenia.core.repository.model.PlaybackInfo
import net.soldenia.core.repository.model.PlaybackInfoParam
import net.soldenia.core.repository.model.Response
import net.soldenia.core.repository.model.SearchResult
import net.soldenia.core.repository.model.VodCollection
import net.soldenia.core.repository.model.VodItem
import net.soldenia.core.repository.model.VodPartnerResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.POST

interface VodApi {
    @GET(value = "v2/vod/home")
    suspend fun getVodHome(): ApiResult<Response<List<VodCollection>>>

    @GET(value = "v1/vod/portals/grids/{gridId}")
    suspend fun getVodGrid(@Path("gridId") gridId: String): ApiResult<Response<VodItem>>

    /**
     * Takes only vodId; the two-argument overload below reaches
     * v2/vod/portals/{portalId}/contents/{contentId} instead.
     */
    @GET(value = "v2/vod/contents/{vodId}")
    suspend fun getVodContent(@Path("vodId") vodId: String): ApiResult<Response<VodItem>>

    /**
     * The partner portal is read under v1 with a VodPartnerResponse, while portal-scoped content
     * details are read under v2.
     */
    @GET(value = "v1/vod/portals/{portalId}")
    suspend fun getVodPartner(@Path("portalId") portalId: String): ApiResult<Response<VodPartnerResponse>>

    /**
     * get portal content details
     */
    @GET(value = "v2/vod/portals/{portalId}/contents/{contentId}")
    suspend fun getVodContent(@Path("portalId") portalId: String, @Path("contentId") contentId: String): ApiResult<Response<VodItem>>

    /**
     * search endpoint without query
     */
    @GET(value = "v1/vod/search/")
    suspend fun getVodSearch(): ApiResult<Response<List<SearchResult>>>

    /**
     * search by key
     */
    @GET(value = "v1/vod/search/{key}")
    suspend fun getVodSearch(@Path("key") key: String): ApiResult<Response<List<SearchResult>>>

    @GET(value = "v1/vod/portals/groups/{groupId}")
    suspend fun getVodGroup(@Path("groupId") groupId: String): ApiResult<Response<VodItem>>

    /**
     * trailerId is an Int written into the path with toString, unlike the string ids elsewhere
     * here; a null cat5Token leaves the header out.
     */
    @POST(value = "v1/vod/trailers/{trailerId}/playback_infos")
    suspend fun getVodPlaybackInfo(
        @Header("X-Fbx-Cat-5-Token") cat5Token: String?,
        @Path("trailerId") trailerId: Int,
        @Body body: PlaybackInfoParam
    ): ApiResult<Response<PlaybackInfo>>
}
