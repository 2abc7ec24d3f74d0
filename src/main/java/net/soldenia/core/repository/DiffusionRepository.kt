/*
 * Fetches one diffusion's details by id through DiffusionApi inside safeApiCall and returns the
 * result only on success.
 */
package net.soldenia.core.repository

import android.util.Log
import net.soldenia.core.repository.api.DiffusionApi
import net.soldenia.core.repository.model.LiveItem

object DiffusionRepository : BaseRepository() {
    suspend fun getDiffusionDetails(id: String): LiveItem? {
        Log.d("DiffusionRepository", "Request DiffusionDetails for id $id")
        val response = safeApiCall(
            call = {
                RetrofitClient.instance.create(DiffusionApi::class.java).getDiffusionDetails(id)
            },
            errorMessage = "Error DiffusionRepository getDiffusionDetails()"
        )

        // Both a null response and success false give null, and calls here are not serialised as
        // in ChannelRepository.
        return response?.takeIf { it.success }?.result
    }
}
