/*
 * Moves live playback back to the previous program: it checks the last program end against the
 * current start, finds the latest EPG entry ending by then, builds a new state, and updates the
 * view and seeks on the main dispatcher.
 */
package app.liveplayer

import android.util.Log
import app.collections.util.getProgramAt
import app.image.PlaybackMode
import app.player.model.PlayerStreamData
import kotlinx.coroutines.withContext
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.providers.TimeProvider

suspend fun LivePlayerPresenter.requestSeekPreviousProgram(
    currentPlayerData: PlayerStreamData,
    channelId: String
) {
    // Falls back to 0 when the ring data or its start is missing.
    val nextProgramStartTime = currentPlayerData.liveProgressRingData?.`start`?.time ?: 0
    Log.i("LivePlayerPresenter", "[requestSeekPreviousProgram] with channel id #$channelId & nextProgramStartTime $nextProgramStartTime")

    // A null lastProgramEnd also ends the call without seeking.
    lastProgramEnd?.let {
        // only seek back when the last program ended before the next program's start
        if (it.time >= nextProgramStartTime) return
    } ?: return

    val (channelData, epgs) = ChannelEpgService.getChannelPrograms(channelId)
    channelData?.let {
        val previousProgramData = epgs?.filter {
            val end = it.`end`
            // EPG ends are in seconds, so the millisecond start is divided by 1000 first; e.g. a
            // start of 7,200,000 ms keeps entries ending at or before 7,200 s.
            end != null && end <= (nextProgramStartTime / 1000)
        }?.lastOrNull()
        val previousProgram = previousProgramData?.`end`?.let {
            epgs?.getProgramAt(
                    it * 1000
            )
        }
        val previousProgramEnd = previousProgram?.`end`?.let { it * 1000 }
        val newState = createPlayerStreamData(channelId, channelData, previousProgramData, previousProgramEnd)

        // The seek offset is the current time minus the new program start, in milliseconds; a null
        // value skips the seek.
        val seekPosition = newState.liveProgressRingData?.let { it.`start`?.time?.let { TimeProvider.getCurrentTimeMillis() - it } }
        withContext(mainDispatcher) {
            view.updateProgram(newState)
            seekPosition?.let { PlayerManager.seekTo(it, PlaybackMode.START_OVER) }
        }
    }
}
