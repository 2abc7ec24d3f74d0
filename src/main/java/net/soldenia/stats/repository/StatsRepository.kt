/*
 * Sends a batch of stats events through StatsApi and reduces the outcome to a nullable
 * ResponseWithoutContent. Any exception while creating or calling the API is logged and gives
 * null. An HTTP error status becomes success = false with the status code and error body text. A
 * successful status returns the parsed body, which may itself be null.
 */
package net.soldenia.stats.repository

import android.util.Log
import net.soldenia.stats.repository.api.StatsApi
import net.soldenia.stats.repository.model.ResponseError
import net.soldenia.stats.repository.model.ResponseWithoutContent
import net.soldenia.stats.repository.model.StatsEvent

/**
 * Stats repository
 */
internal object StatsRepository {
    private const val TAG: String = "StatsRepository"

    /**
     * Post stats to the backend.
     */
    suspend fun postStats(stats: List<StatsEvent>): ResponseWithoutContent? {
        // A fresh API proxy is created on every call. If RetrofitClient is not ready, the
        // exception is caught here and null is returned.
        val response = runCatching { RetrofitClient.instance.create(StatsApi::class.java).postStats(stats) }
            .onFailure { Log.e(TAG, "Failed to post stats: ${it.message}", it) }
            .getOrNull() ?: return null

        return runCatching {
            if (response.isSuccessful) {
                response.body()
            } else {
                // A missing error body gives an empty message. For example, a 500 response with
                // body "oops" yields code "500" and msg "oops".
                val errorText = response.errorBody()?.string().orEmpty()
                Log.e(
                    TAG,
                    "Failed to post stats: HTTP error ${response.code()} with error: " +
                        errorText
                )
                ResponseWithoutContent(
                    success = false,
                    error = ResponseError(
                        code = response.code().toString(),
                        msg = errorText,
                    )
                )
            }
        }.onFailure {
            // This also catches failures while reading the error body.
            Log.e(TAG, "Failed to post stats: ${it.message}", it)
        }.getOrNull()
    }
}
