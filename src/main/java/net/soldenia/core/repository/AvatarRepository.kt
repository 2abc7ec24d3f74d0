/*
 * Fetches avatars through safeApiCall and returns the response result, or null on failure.
 */
package net.soldenia.core.repository

import android.util.Log
import net.soldenia.core.repository.api.AvatarApi
import net.soldenia.core.repository.model.AvatarResponse

object AvatarRepository : BaseRepository() {

  const val UNKNOWN_KEY = "unknown"

  suspend fun getAvatars(): AvatarResponse? {
    Log.d("AvatarRepository", "Request getAvatars")

    val response = safeApiCall(
      call = { RetrofitClient.instance.create(AvatarApi::class.java).getAvatars() },
      errorMessage = "Error AvatarApi getAvatars()"
    )
    // Comparing to true treats a null response and a null success flag as failures, like false.
    if (response?.success != true) return null

    return response.result
  }
}
