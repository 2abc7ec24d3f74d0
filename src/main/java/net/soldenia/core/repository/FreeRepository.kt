/*
 * Fetches DRM data for a channel from the rights API through the shared safe-call wrapper. Any
 * missing or unsuccessful response becomes an ApiException, so callers get a result only on
 * success.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.FreeApi
import net.soldenia.core.repository.model.Response
import net.soldenia.core.repository.model.ResponseError
import net.soldenia.core.repository.model.free.DrmBody
import net.soldenia.core.repository.model.free.OqeeDrmResponse

object FreeRepository : BaseRepository() {

    suspend fun getDrm(
        channelLabel: String,
        params: DrmBody,
        authToken: String
    ): OqeeDrmResponse? {
        val response = safeApiCall(
            call = { RetrofitClient.rightsInstanceWithMoreLog.create(FreeApi::class.java).getDrm(channelLabel,
                params,
                authToken) },
            errorMessage = "Error FreeRepository getDrm()",
            doNotForceLogout = true
        )
        // A null response also fails this check, so the error passed to ApiException may itself be
        // null.
        if (response?.success != true) {
            throw ApiException(response?.error)
        }
        return response.result
    }

}
