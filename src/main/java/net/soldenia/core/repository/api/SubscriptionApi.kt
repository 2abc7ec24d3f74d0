/*
 * Retrofit contract for subscription management: POSTs subscribe and unsubscribe channel offers
 * and services, and GETs read offers per channel, TV subscriptions and service subscriptions.
 * Offer subscribe is under v2 while offer unsubscribe is under v1, so the two paths are versioned
 * separately. Each method returns the raw HTTP result, so callers check the status before reading
 * the body.
 */
package net.soldenia.core.repository.api

import retrofit2.Response as ApiResult
import net.soldenia.core.repository.model.ChannelOffer
import net.soldenia.core.repository.model.Response
import net.soldenia.core.repository.model.SubscribeOfferBody
import net.soldenia.core.repository.model.SubscribeServiceBody
import net.soldenia.core.repository.model.SubscribedService
import net.soldenia.core.repository.model.SvodSubscriptionsResponse
import net.soldenia.core.repository.model.TvSubscription
import net.soldenia.core.repository.model.UnSubscribeOfferBody
import net.soldenia.core.repository.model.UnsubscribeServiceBody
import net.soldenia.core.repository.model.UnsubscribedService
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.POST

interface SubscriptionApi {
    /**
     * The offer calls return a plain string body rather than a structured model, so callers get
     * only that string back.
     */
    @POST(value = "v2/user/channel_offers/subscribe")
    suspend fun subscribeOffer(@Body body: SubscribeOfferBody): ApiResult<Response<String>>

    @POST(value = "v1/user/channel_offers/unsubscribe")
    suspend fun unSubscribeOffer(@Body body: UnSubscribeOfferBody): ApiResult<Response<String>>

    /**
     * channelId is URL-encoded into the path and the reply is a list, which may hold several
     * offers for one channel.
     */
    @GET(value = "v2/user/channel_offers/{channelId}")
    suspend fun getChannelOffers(
        @Path(value = "channelId") channelId: String
    ): ApiResult<Response<List<ChannelOffer>>>

    @GET(value = "v1/user/subscriptions")
    suspend fun getTvSubscriptions(): ApiResult<Response<List<TvSubscription>>>

    @GET(value = "v1/user/services/subscriptions")
    suspend fun getSvodSubscriptions(): ApiResult<Response<SvodSubscriptionsResponse>>

    /**
     * Service subscription and unsubscription return typed SubscribedService and
     * UnsubscribedService models, unlike the string replies of the offer calls.
     */
    @POST(value = "v1/user/services/subscribe")
    suspend fun subscribeService(@Body body: SubscribeServiceBody): ApiResult<Response<SubscribedService>>

    @POST(value = "v1/user/services/unsubscribe")
    suspend fun unsubscribeService(@Body body: UnsubscribeServiceBody): ApiResult<Response<UnsubscribedService>>
}
