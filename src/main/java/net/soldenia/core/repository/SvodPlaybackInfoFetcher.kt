/*
 * Calls getSvodPlaybackInfo on the authRightsInstance client, passing first and second unchanged
 * and token inside a PlaybackInfoParam.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.PlaybackInfoParam

internal class SvodPlaybackInfoFetcher(private val first: String, private val second: String, private val token: String) {
    suspend fun fetch() = RetrofitClient.authRightsInstance.create(UserApi::class.java)
        .getSvodPlaybackInfo(first, second, PlaybackInfoParam(token))
}
