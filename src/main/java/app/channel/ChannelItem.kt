/*
 * Holds one channel row. Its identity fields are fixed, while image, title, subtitle and ring data
 * are var so the presenter can update the current program in place.
 */
package app.channel

import app.channel2.LiveProgressRingData
import app.image.PromoState
import net.soldenia.core.model.FormattedImgUrl

data class ChannelItem(
    val channelId: String,
    /**
     * Some channel have a free channel id
     */
    val channelFreeId: String?,
    var imgUrl: FormattedImgUrl?,
    val number: Int,
    val channelName: String,
    var title: String,
    var subtitle: String?,
    var liveProgressRingData: LiveProgressRingData?,
    val streamUrl: String?,
    val access: PromoState,
)
