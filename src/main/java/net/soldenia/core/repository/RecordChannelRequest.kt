package net.soldenia.core.repository

import java.util.Date
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.RecordParam

/**
 * Dates become epoch seconds, dropping milliseconds: 1700000000999 ms is sent as 1700000000. The
 * channel id goes in channel_id.
 */
internal class RecordChannelRequest(
    private val channelId: String,
    private val startDate: Date?,
    private val endDate: Date?
) {
    /**
     * Record a linear program
     */
    suspend operator fun invoke() =
        RetrofitClient.authRightsInstance.create(UserApi::class.java).record(
            RecordParam(
                channelId = channelId,
                startDateInSeconds = startDate?.time?.div(1000),
                endDateInSeconds = endDate?.time?.div(1000)
            )
        )
}
