package app.liveplayer

import app.player.model.PlayerStreamData
import net.soldenia.core.services.ChannelEpgService

/**
 * An unknown channel shows nothing. A found channel always gets state with isChannelLocked false
 * and no broadcast.
 */
suspend fun ThumbnailLoader.getChannelLockedInfo(channelId: String) {
    ChannelEpgService.getChannel(channelId)?.let { channelData ->
        view.showPlayerState(PlayerStreamData(
                isChannelLocked = false,
                channelId = channelData.id,
                broadcast = null,
                backgroundImageUrl = null,
                liveProgressRing = null
        ))
    }
}
