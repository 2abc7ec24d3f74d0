/*
 * Casts a network recording to the receiver. It first loads the recording's playback info and the
 * user's record list on the IO dispatcher, then refreshes tokens and passes everything to castNPvr
 * along with the current auth and rights tokens. A parental-code API error is sent to the view on
 * the main dispatcher. Any other ApiException, a failed refresh or a missing token is reported
 * through setError and ends the call without casting.
 */
package chromecast

import app.player.model.RecordingPlaybackData
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.TokenService

internal suspend fun ChromecastPresenter.castNpvr(channelId: String, recordItem: RecordingPlaybackData, startOffset: Long?, onComplete: () -> Unit, sourceId: String) {
    try {
        val recordPlaybackInfo = withContext(ioDispatcher) {
            UserRepository.getRecordPlaybackInfo(
                recordItem.recordId,
                null,
                sourceId
            )
        }
        val recordList = withContext(ioDispatcher) {
            UserRepository.getRecordList()
        }
        var marginMs: Long? = null;
        recordList?.forEach { group ->
            group.entries.find { r -> r.record.id == recordItem.recordId }?.let {
                marginMs = (it.record.marginBefore + it.record.duration + it.record.marginAfter) * 1000L;
            }
        }

        // Tokens are read only after this refresh succeeds, so castNPvr gets values issued by the
        // refresh.
        val tokenRefreshed = withContext(ioDispatcher) {
            refreshAllTokens();
        }
        if (!tokenRefreshed) {
            setError("castLive: failed to refresh tokens");
            return;
        }
        val token = TokenService.oqeeAuthToken.value;
        if (token == null) {
            setError("castLive: authToken is null");
            return;
        }
        val rightToken = TokenService.rightsToken.value;
        if (rightToken == null) {
            setError("castLive: rightsToken is null");
            return;
        }
        castNPvr(
            playbackInfo = recordPlaybackInfo,
            channelId = channelId,
            authToken = token,
            rightsToken = rightToken,
            playerSource = recordItem,
            streamPosition = startOffset,
            playlistPosition = null,
            onComplete = onComplete
        )
    } catch (e: ApiException) {
        // Only ApiException is caught here; other exceptions propagate to the caller.
        if (e.code == "need_parental_code") {
            withContext(mainDispatcher) {
                view.onRecordingParentalCodeRequired(recordItem)
            }
        } else {
            setError("castNpvr: failed to get record playback info", e);
        }
    }
}
