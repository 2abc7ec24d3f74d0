/*
 * Wraps the subscription endpoints of the authenticated Retrofit client in one stateless
 * singleton. Every method builds a SubscriptionApi from RetrofitClient.authInstance, runs the
 * request through safeApiCall from BaseRepository, and then checks the response's success flag.
 * getSvodSubscriptions and getTvSubscriptions turn any failure into null. channelOffers and the
 * four subscribe and unsubscribe methods throw ApiException instead, built from the response,
 * which may be null when the call itself failed.
 */
package net.soldenia.core.repository

import android.util.Log
import net.soldenia.core.repository.api.SubscriptionApi
import net.soldenia.core.repository.model.ChannelOffer
import net.soldenia.core.repository.model.ChannelOfferState
import net.soldenia.core.repository.model.ChannelOfferType
import net.soldenia.core.repository.model.SubscribeOfferBody
import net.soldenia.core.repository.model.SubscribeServiceBody
import net.soldenia.core.repository.model.SvodSubscriptionsResponse
import net.soldenia.core.repository.model.TvSubscription
import net.soldenia.core.repository.model.UnSubscribeOfferBody
import net.soldenia.core.repository.model.UnsubscribeServiceBody

object SubscriptionRepository : BaseRepository() {
  @Throws(ApiException::class)
  suspend fun channelOffers(channelId: String): List<ChannelOffer> {
    Log.i("SubscriptionRepository", "Get channel offers for channelid: $channelId")
    val response = safeApiCall(
            call = { RetrofitClient.authInstance.create(SubscriptionApi::class.java)
              .getChannelOffers(channelId) },
            errorMessage = "Error SubscriptionRepository channelOffers"
    )
    // Both a failed call (null) and a reply with success false throw. A successful reply with no
    // result still yields an empty list rather than null.
    if (response == null || !response.success) throw ApiException(response)
    return response.result ?: emptyList()
  }

  suspend fun getSvodSubscriptions(): SvodSubscriptionsResponse? {
    Log.i("SubscriptionRepository", "Get SvodSubscriptions")
    // Returns null in three cases: the call fails, success is false, or result is missing. Callers
    // cannot tell these cases apart.
    return safeApiCall(
            call = { RetrofitClient.authInstance.create(SubscriptionApi::class.java)
              .getSvodSubscriptions() },
            errorMessage = "Error SubscriptionRepository getSvodSubscriptions"
    )?.takeIf { it.success }?.result
  }

  suspend fun getTvSubscriptions(): List<TvSubscription>? {
    Log.i("SubscriptionRepository", "Get Subscriptions")
    // Entries whose state is ChannelOfferState.UNKNOWN are dropped. A reply holding three
    // subscriptions, one of them UNKNOWN, therefore returns two.
    return safeApiCall(
            call = { RetrofitClient.authInstance.create(SubscriptionApi::class.java)
              .getTvSubscriptions() },
            errorMessage = "Error SubscriptionRepository getSubscriptions"
    )?.takeIf { it.success }?.result?.filter { it.state != ChannelOfferState.UNKNOWN }
  }

  suspend fun subscribeOffer(offerId: String, type: ChannelOfferType, code: String) {
    // The code itself is kept out of the log
    Log.i("SubscriptionRepository", "Subscribe offer: $offerId, $type - with code ***")
    val response = safeApiCall(
            call = { RetrofitClient.authInstance.create(SubscriptionApi::class.java)
              .subscribeOffer(SubscribeOfferBody(offerId, type, code)) },
            errorMessage = "Error SubscriptionRepository subscribeOffer"
    )
    // Nothing is returned on success. Finishing without an exception is the only signal that the
    // subscription went through.
    if (response == null || !response.success) throw ApiException(response)
  }

  @Throws(ApiException::class)
  suspend fun subscribeService(offerId: String, type: String, start: Int,end: Int, code: String): Boolean {
    val response = safeApiCall(
            call = { RetrofitClient.authInstance.create(SubscriptionApi::class.java)
                    .subscribeService(SubscribeServiceBody(offerId, type, start, end, code)) },
            errorMessage = "Error SubscriptionRepository subscribeService"
    )
    // takeIf keeps the response only when success is true, so this method can only ever return
    // true. A reply with success false becomes null here and then throws ApiException(response).
    return response?.takeIf { it.success }?.success ?: throw ApiException(response)
  }

  suspend fun unsubscribeOffer(offerId: String, type: ChannelOfferType, code: String, now: Boolean) {
    // The code itself is kept out of the log
    Log.i("SubscriptionRepository", "Unubscribe offer: $offerId, $type - with code *** - now $now")
    val response = safeApiCall(
            call = { RetrofitClient.authInstance.create(SubscriptionApi::class.java)
              .unSubscribeOffer(UnSubscribeOfferBody(offerId, type, code, now)) },
            errorMessage = "Error SubscriptionRepository channelOffers"
    )
    // As with subscribeOffer, a null response or success false throws, and a normal return means
    // the unsubscribe succeeded.
    if (response == null || !response.success) throw ApiException(response)
  }

  @Throws(ApiException::class)
  suspend fun unsubscribeService(offerId: String, code: String): Boolean {
    val response = safeApiCall(
            call = { RetrofitClient.authInstance.create(SubscriptionApi::class.java)
                    .unsubscribeService(UnsubscribeServiceBody(offerId, code)) },
            errorMessage = "Error SubscriptionRepository unsubscribeService"
    )
    // Returns true on success; a null response or success false throws.
    return response?.takeIf { it.success }?.success ?: throw ApiException(response)
  }
}
