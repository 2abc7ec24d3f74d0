/*
 * Fetches VOD playback info through authInstance, wrapping the data string in PlaybackInfoParam;
 * all three arguments must be non-null.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.PlaybackInfoParam

internal suspend fun vodPlaybackInfoRequest(deviceId: String, videoId: String, data: String) =
    RetrofitClient.authInstance.create(UserApi::class.java)
        .getVodPlaybackInfo(deviceId, videoId, PlaybackInfoParam(data))
