package net.soldenia.core.repository

import android.util.Log
import net.soldenia.core.repository.api.UniverseApi
import net.soldenia.core.repository.model.PlaybackInfo
import net.soldenia.core.repository.model.PlaybackInfoParam
import net.soldenia.core.repository.model.Portal
import net.soldenia.core.repository.model.PortalItem
import net.soldenia.core.repository.model.PortalResponse
import net.soldenia.core.repository.model.Response
import net.soldenia.core.repository.model.Tile

object ReplayRepository : BaseRepository() {

    /**
     * Gets the portal content id list.
     *
     * @param collectionId - portal collection id.
     *
     * @return portal content id list, or null when the call failed.
     */
    suspend fun getPortalCollection(collectionId: String): PortalResponse? {
        Log.d("UniverseRepository", "Request getPortalCollection collectionId = $collectionId")
        val response = safeApiCall(
            { RetrofitClient.instance.create(UniverseApi::class.java).getPortalCollection(collectionId) },
            "Error UniverseRepository getPortalCollection($collectionId)"
        )
        // A result counts only when success is true; a failed call that still carries a result
        // returns null.
        return if (response?.success == true) response.result else null
    }

    /**
     * Gets the portal collection info by its id.
     *
     * @param portalId - portal id.
     *
     * @return portal collection info, or null when the call failed.
     */
    suspend fun getPortalContent(portalId: String): Portal? {
        Log.d("UniverseRepository", "Request getPortalContent portalId = $portalId")
        val response = safeApiCall(
            { RetrofitClient.instance.create(UniverseApi::class.java).getPortalContent(portalId) },
            "Error UniverseRepository getPortalContent($portalId)"
        )
        return if (response?.success == true) response.result else null
    }

    /**
     * Gets the playback info of a program.
     *
     * @return playback info; throws [ApiException] when there is none.
     */
    suspend fun getReplayPlaybackInfo(programId: String, paramType: String?, paramValue: String?): PlaybackInfo {
        Log.d("UniverseRepository", "Request getReplayPlaybackInfo programId = $programId")
        // Playback uses the auth-rights client instance, while every other call here goes through
        // the plain instance.
        val response = safeApiCall(
            { RetrofitClient.authRightsInstance.create(UniverseApi::class.java)
                .getProgramPlaybackInfo(paramType, programId, PlaybackInfoParam(paramValue)) },
            "Error UniverseRepository getReplayPlaybackInfo()"
        )
        // Success is not checked here, unlike the portal calls: any non-null result is returned. A
        // null response or result throws ApiException carrying that response, which may be null.
        return response?.result ?: throw ApiException(response)
    }

    /**
     * Gets the program details.
     *
     * @param programId program id.
     *
     * @return program details; throws [ApiException] when there are none.
     */
    suspend fun getReplayProgramDetails(programId: String): PortalItem {
        val response = safeApiCall(
            { RetrofitClient.instance.create(UniverseApi::class.java).getPortalItemDetails(programId) },
            "Error ReplayRepository getReplayProgramDetails"
        )
        // Same rule as playback info: only a missing response or result throws, whatever the
        // success flag says.
        return response?.result ?: throw ApiException(response)
    }

    /**
     * Gets the tile content id list.
     *
     * @return the tile content id list, or null when the call failed.
     */
    suspend fun getTiles(): List<Tile>? {
        Log.d("UniverseRepository", "Request getTiles")
        val response = safeApiCall(
            { RetrofitClient.instance.create(UniverseApi::class.java).getTiles() },
            "Error UniverseRepository getTiles()"
        )
        // A null return means a failed call, so callers cannot tell it apart from a call that
        // found nothing.
        return if (response?.success == true) response.result else null
    }
}
