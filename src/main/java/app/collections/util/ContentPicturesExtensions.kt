/*
 * Returns the receiver when it has both main and preview pictures or no channel id is given,
 * otherwise the channel's placeholder pictures.
 */
package app.collections.util

import net.soldenia.core.repository.model.ContentPictures
import net.soldenia.core.services.ChannelEpgService

suspend fun ContentPictures?.orPlaceholder(channelId: String?): ContentPictures? =
    if (this?.main != null && this.preview != null || channelId == null) {
        this
    } else {
        ChannelEpgService.getChannel(channelId)?.placeholder
    }
