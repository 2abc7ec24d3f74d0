package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.RecordParam

/**
 * Minute offsets become seconds (5 becomes 300). A null offset stays null, not 0. The channel id
 * goes in cc.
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
        RetrofitClient.authRightsInstance.b(UserApi::class.java).record(
            RecordParam(
                cc = channelId,
                offsetStart = startOffsetMinutes?.times(60),
                offsetEnd = endOffsetMinutes?.times(60)
            )
        )
}
