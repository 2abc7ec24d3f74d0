/*
 * Fetches playback info for a replay program on the IO dispatcher, then shows it, or reports an
 * ApiException to the view.
 */
package app.liveplayer

import playerbase.PlaybackPlayerPresenter
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.ReplayRepository

suspend fun PlaybackPlayerPresenter.loadPlaybackInfoFromReplayId(
    channelId: String,
    programId: String,
    mediaId: String?
) {
    try {
        val playbackInfo = withContext(ioDispatcher) {
            // A null mediaId is passed on as an empty string.
            ReplayRepository.getReplayPlaybackInfo(
                channelId,
                programId,
                mediaId.orEmpty()
            )
        }
        view.showPlaybackInfo(playbackInfo)
    } catch (e: ApiException) {
        // Exceptions of any other type are not caught here and reach the caller.
        view.showError(e)
    }
}
