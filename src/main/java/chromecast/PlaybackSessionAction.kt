/*
 * Wraps a deferred replay reload as a no-argument callable. When invoked, it reloads replay
 * playback for target, using info's session token as the program id.
 */
package chromecast

import android.content.Context
import app.player.model.ReplayProgram
import net.soldenia.core.repository.model.PlaybackInfo

internal class PlaybackSessionAction(private val info: PlaybackInfo,
                                    private val presenter: ChromecastPresenter,
                                    private val serviceId: String?,
                                    private val target: ReplayProgram,
                                    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // A null session token makes invoke do nothing at all.
        info.sessionToken?.let { sessionToken ->
            presenter.loadReplayPlaybackInfo(
                channelId = serviceId,
                programId = sessionToken,
                playerSource = target,
                context = context,
                streamPosition = null,
                playbackInfo = null,
                onComplete = null
            )
        }
    }
}
