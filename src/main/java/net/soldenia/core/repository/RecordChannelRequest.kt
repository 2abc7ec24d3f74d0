package net.soldenia.core.repository

import java.util.Date
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.RecordParam

/**
 * Dates become epoch seconds, dropping milliseconds: 1700000000999 ms is sent as 1700000000. The
 * channel id goes in epgId.
 */
internal class RecordChannelRequest(
    private val channelId: String,
    private val startDate: Date,
    private val endDate: Date
) {
    /**
     * Record a linear program
     */
    suspend operator fun invoke() =
        RetrofitClient.authRightsInstance.b(UserApi::class.java).record(
            RecordParam(
                epgId = channelId,
                epochStart = startDate.time / 1000,
                epochEnd = endDate.time / 1000
            )
        )
}
