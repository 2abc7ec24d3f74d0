/*
 * Looks up the channel by id and, when one is found, shows the view a non-live player state that
 * carries only that channel's id.
 */
package app.liveplayer

import playerbase.PlaybackPlayerPresenter
import app.player.model.PlayerStreamData
import net.soldenia.core.services.ChannelEpgService

suspend fun PlaybackPlayerPresenter.getChannelLockedInfo(channelId: String) {
    // A null lookup result leaves the view untouched.
    ChannelEpgService.getChannel(channelId)?.let { channelData ->
        view.showPlayerState(PlayerStreamData(
                isLive = false,
                channelId = channelData.id,
                diffusionId = null,
                title = null,
                liveProgressRingData = null
        ))
    }
}
