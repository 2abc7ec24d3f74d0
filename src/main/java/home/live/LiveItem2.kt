/*
 * Models the rows of the live list as channel data rows plus a footer object. LiveData carries
 * display fields, several mutable, and StatDataModel statistics overrides defaulting to null;
 * data-class equality over every field drives the adapter's content diff.
 */
package home.live

import app.image.PromoState
import net.soldenia.core.model.StatDataModel
import net.soldenia.stats.enums.Source
import app.channel2.LiveProgressRingData

sealed class LiveItem {
    data class LiveData(
        val channelId: String,
        val channelNumber: Int,
        var backgroundUrl: String?,
        var title: String,
        var subtitle: String?,
        var description: String?,
        var liveProgressRingData: LiveProgressRingData?,
        val streamUrl: String?,
        val access: PromoState,
        override val variant: String? = null,
        override val source: Source? = null,
        override val column: Int? = null,
        override val rank: Int? = null,
        override val line: Int? = null,
    ) : LiveItem(), StatDataModel

    object LiveFooter : LiveItem()
}
