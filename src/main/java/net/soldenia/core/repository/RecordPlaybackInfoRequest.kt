/*
 * Fetches playback info for a recording through authInstance, wrapping data in PlaybackInfoParam;
 * unlike the VOD variant, deviceId and data may be null.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.PlaybackInfoParam

internal suspend fun recordPlaybackInfoRequest(deviceId: String?, recordingId: String, data: String?) =
    RetrofitClient.authInstance.create(UserApi::class.java)
        .getRecordPlaybackInfo(deviceId, recordingId, PlaybackInfoParam(data))
