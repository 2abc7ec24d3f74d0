/*
 * Fetches playback info for a recording on the IO dispatcher, then hands it to the view, or hands
 * the view the ApiException instead.
 */
package app.liveplayer

import playerbase.PlaybackPlayerPresenter
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository

suspend fun PlaybackPlayerPresenter.loadPlaylistForRecordId(
    channelId: String,
    recordingId: String,
    mediaId: String?
) {
    try {
        val recordUrl = withContext(ioDispatcher) {
            // A null mediaId is sent as an empty string.
            UserRepository.getRecordPlaybackInfo(
                channelId,
                recordingId,
                mediaId.orEmpty()
            )
        }
        // Runs back on the caller's dispatcher once the IO call returns.
        view.showPlaybackInfo(recordUrl)
    } catch (e: ApiException) {
        view.showError(e)
    }
}
