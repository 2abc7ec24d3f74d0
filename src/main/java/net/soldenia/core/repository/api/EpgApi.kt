/*
 * Retrofit contract for programme-guide GETs: tonight's guide, popular items, the whole guide from
 * a start timestamp, and one channel's guide from a timestamp.
 */
package net.soldenia.core.repository.api

import retrofit2.Response as ApiResult
import net.soldenia.core.repository.model.Epg
import net.soldenia.core.repository.model.EpgPopular
import net.soldenia.core.repository.model.Response
import net.soldenia.core.repository.model.TimeChannel
import retrofit2.http.GET
import retrofit2.http.Path

interface EpgApi {
    @GET(value = "v1/epg/all/tonight")
    suspend fun getEpgTonight(): ApiResult<Response<Epg>>

    @GET(value = "v1/epg/popular")
    suspend fun getEpgPopular(): ApiResult<Response<EpgPopular>>

    /**
     * startTs is written into the path with Long.toString, so 1700000000 gives
     * v1/epg/all/1700000000; this interface does not fix the unit.
     */
    @GET(value = "v1/epg/all/{startTS}")
    suspend fun getEpg(@Path("startTS") startTs: Long): ApiResult<Response<Epg>>

    @GET(value = "v1/epg/by_channel/{channelId}/{startTS}")
    suspend fun getEpgByChannel(
        @Path("channelId") channelId: String,
        @Path("startTS") startTs: Long
    ): ApiResult<Response<TimeChannel>>
}
