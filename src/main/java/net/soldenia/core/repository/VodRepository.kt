/*
 * Wraps VodApi calls for video-on-demand content in suspend functions. Each function builds the
 * service from RetrofitClient, runs the call through safeApiCall and unwraps the response
 * envelope. Content, grid, group, home and partner requests use the plain instance, while search,
 * suggestions and trailer playback use authInstance. Some methods return null for a missing or
 * unsuccessful response. Others throw ApiException whenever the response or its result is null.
 */
package net.soldenia.core.repository

import android.util.Log
import net.soldenia.core.repository.api.VodApi
import net.soldenia.core.repository.model.Grid
import net.soldenia.core.repository.model.Group
import net.soldenia.core.repository.model.PlaybackInfo
import net.soldenia.core.repository.model.PlaybackInfoParam
import net.soldenia.core.repository.model.ProviderType
import net.soldenia.core.repository.model.SearchResult
import net.soldenia.core.repository.model.VodCollection
import net.soldenia.core.repository.model.VodCollectionType
import net.soldenia.core.repository.model.VodItem
import net.soldenia.core.repository.model.VodPartnerResponse

/**
 * Holds no state, and every call creates a fresh VodApi service instead of reusing one.
 */
object VodRepository : BaseRepository() {
    suspend fun getVodContent(id: String, portalId: String): VodItem? {
        Log.d("VodRepository", "Request getVodContent from portal")
        // If safeApiCall yields null or success is false, the result is null even when a body
        // exists.
        return safeApiCall(
            { RetrofitClient.instance.create(VodApi::class.java).getVodContent(portalId, id) },
            "Error VodRepository getVodContent($id, $portalId)"
        )?.takeIf { it.success }?.result
    }

    suspend fun getVodContent(id: String): VodItem? {
        Log.d("VodRepository", "Request getVodContent")
        return safeApiCall(
            { RetrofitClient.instance.create(VodApi::class.java).getVodContent(id) },
            "Error VodRepository getVodContent($id)"
        )?.takeIf { it.success }?.result
    }

	suspend fun getVodGrid(id: String): Grid? {
		val response = safeApiCall(
			{ RetrofitClient.instance.create(VodApi::class.java).getVodGrid(id) },
			"Error VodRepository getVodGrid()"
		)
		// Throws for a null response or a null result. A present result with success false still
		// returns null instead of throwing.
		if (response?.result == null) throw ApiException(response)
		return response.takeIf { it.success }?.result?.grid
	}

    suspend fun getVodGroup(id: String): Group? {
        Log.d("VodRepository", "Request getVodHomePartner")
        val response = safeApiCall(
            { RetrofitClient.instance.create(VodApi::class.java).getVodGroup(id) },
            "Error VodRepository getVodGroup()"
        )
        if (response?.result == null) throw ApiException(response)
        return response.takeIf { it.success }?.result?.group
    }

    suspend fun getVodHome(): List<VodCollection>? {
        Log.d("VodRepository", "Request getVodHome")
        // Collections of UNKNOWN type are removed first. Then each remaining collection is cut
        // down to entries whose provider type is not UNKNOWN.
        return safeApiCall(
            { RetrofitClient.instance.create(VodApi::class.java).getVodHome() },
            "Error VodRepository getVodHome()"
        )?.takeIf { it.success }
            ?.result
            ?.filter { it.type != VodCollectionType.UNKNOWN }?.map {
                // An entry whose portal or provider is null is kept, because its type reads as
                // null, which is not UNKNOWN.
                it.copy(entries = it.entries.filter { it.portal?.provider?.type != ProviderType.UNKNOWN })
            }
    }

    suspend fun getVodPartnerPortal(id: String): VodPartnerResponse? {
        Log.d("VodRepository", "Request getVodHomePartner")
        val response = safeApiCall(
            { RetrofitClient.instance.create(VodApi::class.java).getVodPartner(id) },
            "Error VodRepository getVodHomePartner()"
        )
        if (response?.result == null) throw ApiException(response)
        return response.takeIf { it.success }?.result
    }

	suspend fun getVodSearch(query: String): List<SearchResult>? {
		val response = safeApiCall(
			{ RetrofitClient.authInstance.create(VodApi::class.java).getVodSearch(query) },
			"Error UserRepository getVodSearch($query)"
		)
		// The success flag is not checked here, so any non-null result is returned.
		if (response?.result == null) throw ApiException(response)
		return response.result
	}

	suspend fun getVodSuggestions(): List<SearchResult>? {
		// Calls the same getVodSearch endpoint as search but with no query argument.
		val response = safeApiCall(
			{ RetrofitClient.authInstance.create(VodApi::class.java).getVodSearch()
			},
			"Error UserRepository getVodSuggestions()"
		)
		if (response?.result == null) throw ApiException(response)
		return response.result
	}

	/**
	 * The guid defaults to null and is passed before the id, together with a new default
	 * PlaybackInfoParam.
	 */
	suspend fun getVodTrailerPlaybackInfo(id: Int, guid: String? = null): PlaybackInfo? {
		val response = safeApiCall(
			{ RetrofitClient.authInstance.create(VodApi::class.java).getVodPlaybackInfo(guid, id, PlaybackInfoParam()) },
			"Error UserRepository getVodPlaybackInfo()"
		)
		if (response?.result == null) throw ApiException(response)
		return response.result
	}
}
