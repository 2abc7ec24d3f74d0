/*
 * Fetches app tiles through safeApiCall and returns only their apps list, or null when the call
 * fails or reports no success.
 */
package net.soldenia.core.repository

import android.util.Log
import net.soldenia.core.repository.api.AppApi
import net.soldenia.core.repository.model.AppTile

object AppRepository : BaseRepository() {
  suspend fun getApp(): List<AppTile>? {
    Log.d("AppRepository", "Request getAppTiles")
    val response = safeApiCall(
      call = { RetrofitClient.instance.create(AppApi::class.java).getAppTiles() },
      errorMessage = "Error AppRepository getAppTiles()"
    )
    if (response?.success != true) return null
    // A successful response with no result also yields null.
    val appTile = response.result ?: return null
    return appTile.apps
  }
}
