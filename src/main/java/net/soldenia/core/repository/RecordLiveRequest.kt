package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.RecordParam

/**
 * Minute offsets become seconds (5 becomes 300). A null offset stays null, not 0. The id given (the
 * program's) goes in diffusion_id.
 */
internal class RecordLiveRequest(
    private val channelId: String,
    private val startOffsetMinutes: Int?,
    private val endOffsetMinutes: Int?
) {
    /**
     * Record a live program
     */
    suspend operator fun invoke() =
        RetrofitClient.authRightsInstance.create(UserApi::class.java).record(
            RecordParam(
                diffusionId = channelId,
                marginBeforeInSeconds = startOffsetMinutes?.times(60),
                marginAfterInSeconds = endOffsetMinutes?.times(60)
            )
        )
}
