/*
 * Receives the cast presenter's results: live stream data, a loaded program, or an error message.
 */
package chromecast

import app.player.model.PlaybackData
import app.player.model.PlayerStreamData
import net.soldenia.core.repository.ApiException

interface CastPlayerView {
  fun onPlayerData(playerStreamData: PlayerStreamData)

  fun onProgramLoaded(playbackData: PlaybackData)

  fun onError(message: String, error: ApiException? = null)
}
