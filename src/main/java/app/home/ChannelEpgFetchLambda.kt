/*
 * Suspending call that asks ChannelEpgService for the channel whose id the record content holds.
 */
package app.home

import app.home.content.RecordContent
import net.soldenia.core.services.ChannelEpgService

internal class ChannelEpgFetchLambda(private val record: RecordContent) {
    suspend operator fun invoke() = ChannelEpgService.getChannel(record.record.record.channelId)
}
