/*
 * Retrofit contract for three channel GETs: a map of channels keyed by string, a stream list, and
 * the service plan.
 */
package net.soldenia.core.repository.api

import retrofit2.Response as ApiResult
import net.soldenia.core.repository.model.Channel
import net.soldenia.core.repository.model.Response
import net.soldenia.core.repository.model.ServicePlan
import net.soldenia.core.repository.model.StreamInfo
import retrofit2.http.GET

interface ChannelApi {
    @GET(value = "v1/channels")
    suspend fun getChannels(): ApiResult<Response<Map<String, Channel>>>

    @GET(value = "v1/channel_list")
    suspend fun getChannelList(): ApiResult<Response<List<StreamInfo>>>

    /**
     * This path is under v3 while its neighbours are under v1, so each version prefix changes on
     * its own.
     */
    @GET("v3/service_plan")
    suspend fun getServicePlan(): ApiResult<Response<ServicePlan>>
}
