/*
 * Moves playback to the program after the one in the given PlayerStreamData. On defaultDispatcher
 * it loads program data at the shown program's end. Then, on mainDispatcher, it updates the view
 * and seeks the player in START_OVER mode to the current position inside that program. Nothing
 * runs without a channel id or while the shown program has not ended yet.
 */
package app.liveplayer

import android.util.Log
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.player.model.PlayerStreamData
import app.image.PlaybackMode
import net.soldenia.android.ui.player.LivePlayerActivity
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.providers.TimeProvider

private const val TAG = "LivePlayerPresenter"

class SeekProgramDataLauncher(val activity: LivePlayerActivity) :
    (PlayerStreamData) -> Unit {
    override fun invoke(data: PlayerStreamData) {
        activity.getChannelId()?.let { channelId ->
            activity.presenter.launch(
                activity.presenter.defaultDispatcher
            ) {
                // A missing ring end becomes 0, which never exceeds the current time, so the
                // lookup then runs at time 0.
                val previousProgramEndTime = data.liveProgressRingData?.end?.time ?: 0L
                Log.i(
                    TAG,
                    "[requestSeekNextProgram] with channel id #$channelId & previousProgramEndTime $previousProgramEndTime"
                )
                if (previousProgramEndTime > TimeProvider.currentTimeMillis) {
                    // don't need to do anything, next program is not available yet
                    return@launch
                }
                val newPlayerStreamData =
                    activity.presenter.playerStreamDataNextProgAtTime(channelId, previousProgramEndTime)
                // Offset from program start to now in milliseconds, e.g. start 1000000 and now
                // 1600000 give 600000; it is null when the new ring has no start, and then no seek
                // happens.
                val seekValue = newPlayerStreamData.liveProgressRingData?.start?.let { programStart ->
                    TimeProvider.currentTimeMillis - programStart.time
                }
                withContext(activity.presenter.mainDispatcher) {
                    activity.presenter.view.updateProgram(
                        newPlayerStreamData
                    )
                    seekValue?.let {
                        PlayerManager.seekTo(it, PlaybackMode.START_OVER)
                    }
                }
            }
        }
    }
}
