/*
 * Declares the screen-side callbacks a player presenter drives: playback info, thumbnail bitmaps,
 * errors and player state go in, along with a request to finish.
 */
package app.liveplayer

import android.graphics.Bitmap
import app.player.model.PlayerStreamData
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.PlaybackInfo

interface PlayerView2 {
    fun showPlaybackInfo(playbackInfo: PlaybackInfo)
    fun showThumbnails(thumbnails: List<Pair<Long, Bitmap>>)
    fun showError(apiException: ApiException)
    fun showPlayerState(playerState: PlayerStreamData)
    fun finish()
    fun showDeleteRecordingSuggestion(recordingId: String)
}
