package app.home

import content.RecordContentItem
import net.soldenia.core.services.ChannelEpgService

internal class ChannelEpgFetchLambda(private val record: RecordContentItem) {
    /**
     * Looks up the channel for the record's channel id.
     */
    suspend operator fun invoke() = ChannelEpgService.getChannel(record.item.record.channelId)
}
