/*
 * Hands out one shared player for every request and reports a fixed set of stream qualities.
 * getPlayer returns the same IDashPlayer object whatever channel or flag is passed, only logging
 * them, and stopAndReleaseAllPlayers releases that player only when no player is named to keep.
 */
package player.compat

import android.util.Log
import app.image.VideoQuality
import net.soldenia.core.services.player.IDashPlayer
import net.soldenia.core.services.player.PlayerInterface
import net.soldenia.core.services.player.PlayerProvider

private const val TAG = "TVPlayerProvider"

class TVPlayerProvider : PlayerProvider {

    override fun initPlayerMenus() {
        // do nothing
    }

    override fun getSupportedStreamQualities(): List<VideoQuality> {
        return listOf(VideoQuality.MOBILE_AUTO,
        VideoQuality.MOBILE_AVERAGE,
        VideoQuality.MOBILE_MINIMUM)
    }

    override fun getDefaultStreamQuality(): VideoQuality {
        return VideoQuality.MOBILE_AUTO
    }

    override fun getPlayer(channelNumber: Int?, securityStopAndReleaseOthers: Boolean): PlayerInterface {
        Log.d(TAG, "Request player for channel number $channelNumber & securityStopAndReleaseOthers $securityStopAndReleaseOthers")
        return IDashPlayer
    }

    /**
     * Passing any player, even IDashPlayer itself, leaves IDashPlayer running.
     */
    override fun stopAndReleaseAllPlayers(playerToWhitelist: PlayerInterface?) {
        if (playerToWhitelist == null) {
            IDashPlayer.stopAndRelease()
        }
    }
}
