/*
 * Reports how far playback has reached in an asset as ten-thousandths of its duration, using the
 * lazily created repository on the IO dispatcher. Player types with no matching position type send
 * nothing.
 */
package app.liveplayer

import playerbase.PlaybackPlayerPresenter
import kotlinx.coroutines.withContext
import net.soldenia.core.model.PlaybackPlayerType
import net.soldenia.core.repository.ApiException
import app.kotlin.internal.CommonUtils

class SendCurrentPositionCoroutine(
    currentPosition: Long,
    duration: Long,
    type: PlaybackPlayerType,
    loader: PlaybackPlayerPresenter,
    assetId: String
) {
    private val currentPosition: Long = currentPosition
    private val duration: Long = duration
    private val type: PlaybackPlayerType = type
    private val loader: PlaybackPlayerPresenter = loader
    private val assetId: String = assetId

    suspend fun invokeSuspend() {
        // For example, position 30000 of duration 120000 gives 0.25 * 10000 = 2500.
        val positionThousandth = (this.currentPosition.toFloat() / this.duration.toFloat() * 10000.0f).toInt()
        val positionType = type.toPlaybackPositionType()

        if (positionType == null) return

        try {
            withContext(loader.ioDispatcher) {
                loader.lazyValue.value.sendPlaybackPosition(
                    positionType,
                    positionThousandth,
                    assetId
                )
            }
        } catch (e: ApiException) {
            // Only an ApiException is caught, and the coroutine ends normally after logging it.
            CommonUtils.logError(
                "PlaybackPlayerPresenter",
                "Cannot send playback position type $positionType, programId $assetId, position $positionThousandth",
                e
            )
        }
    }
}
