package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.PlaybackInfo
import net.soldenia.core.repository.model.PlaybackInfoParam

object NpvrRepository : BaseRepository() {
    /**
     * Playback info of a recording; the record id alone names it, so [programId] is not sent.
     * Null when the call fails or the server answers without success.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun getNpvrPlaybackInfo(recordId: String, programId: String?): PlaybackInfo? =
        safeApiCall(
            { RetrofitClient.authInstance.create(UserApi::class.java).getRecordPlaybackInfo(null, recordId, PlaybackInfoParam()) },
            "Error NpvrRepository getNpvrPlaybackInfo($recordId)"
        )?.takeIf { it.success }?.result
}
