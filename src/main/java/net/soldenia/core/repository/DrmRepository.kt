/*
 * Requests DRM data for a diffusion from the authRightsInstance client, sending a body, a token
 * and an optional player session, and flags safeApiCall as a DRM request. The two methods differ
 * only in which DrmApi call they make, and failures throw ApiException.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.DrmApi
import net.soldenia.core.repository.model.free.DrmBody
import net.soldenia.core.repository.model.free.OqeeDrmResponse

object DrmRepository : BaseRepository() {
    suspend fun getDashLiveDrm(diffId: String, content: DrmBody, token: String,
                               playerSession: String? = null): OqeeDrmResponse? {
        val response = safeApiCall(
            call = {
                RetrofitClient.authRightsInstance.create(DrmApi::class.java).getDashLiveDrm(diffId, content, token, playerSession)
            },
            errorMessage = "Error DrmRepository getLiveDrm()",
            isDrmRequest = true
        )

        // A null response makes success == true false, so it also throws, with a null error; on
        // success the result may still be null.
        return if (response?.success == true) response.result else throw ApiException(response?.error)
    }

    suspend fun getRashDrm(diffId: String, content: DrmBody, token: String,
                               playerSession: String? = null): OqeeDrmResponse? {
        val response = safeApiCall(
            call = {
                RetrofitClient.authRightsInstance.create(DrmApi::class.java).getRashDrm(diffId, content, token, playerSession)
            },
            errorMessage = "Error DrmRepository getRashDrm()",
            isDrmRequest = true
        )

        // This follows the same rule as getDashLiveDrm: only success true returns result, and
        // anything else throws.
        return if (response?.success == true) response.result else throw ApiException(response?.error)
    }
}
