/*
 * Fetches the service plan through ChannelApi inside safeApiCall and returns the payload only when
 * the response reports success.
 */
package net.soldenia.core.repository

import android.util.Log
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import net.soldenia.core.repository.api.ChannelApi
import net.soldenia.core.repository.model.ServicePlan

object ChannelRepository : BaseRepository() {
    /**
     * The mutex makes concurrent callers wait, so each call sends its own request in turn and
     * requests never overlap.
     */
    private val mutex = Mutex()
    suspend fun getServicePlan(): ServicePlan? = mutex.withLock {
        Log.d("ChannelRepository", "Request getServicePlan")
        val response = safeApiCall(
            call = {
                RetrofitClient.instance.create(ChannelApi::class.java).getServicePlan()
            },
            errorMessage = "Error ChannelApi getServicePlan()"
        )
        // A null response and a response with success false both give null.
        response?.takeIf { it.success }?.result
    }
}
