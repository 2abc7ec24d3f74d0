package app.home.content

import app.channel2.LiveProgressRingData
import app.home.ChannelEpgFetchLambda
import app.image.PromoState
import net.soldenia.core.model.StatDataModel
import net.soldenia.core.repository.model.Record
import net.soldenia.stats.enums.Source
import ui.item.ContentItem

/**
 * A recording in a line of the home selection: its record, the title read out for it, the
 * channel's access and progress ring, and where it was shown (for the stats).
 */
data class RecordContent(
    val record: Record,
    override val title: String,
    override var access: PromoState,
    val progressRingData: LiveProgressRingData,
    override val variant: String?,
    override val source: Source,
    override val column: Int?,
    override val line: Int?,
) : ContentItem, StatDataModel {
    override val id: String get() = record.record.id
    override val itemImg: String? get() = record.pictures?.main
    override val rank: Int? get() = null

    /**
     * The channel the recording was made from.
     */
    suspend fun fetchChannelData() = ChannelEpgFetchLambda(this)()
}
