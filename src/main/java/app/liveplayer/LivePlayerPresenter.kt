/*
 * Builds the live player's program state for a channel and hands it to a LivePlayerView. Program
 * lookups go through ChannelEpgService on defaultDispatcher. createPlayerStreamData then turns the
 * channel and one program into a PlayerStreamData with a progress ring, seek flags and action
 * availability. Every path that produces stream data passes through createPlayerStreamData, which
 * reads the shared lastProgramEnd that ReferenceDateUpdater writes.
 */
package app.liveplayer

import android.util.Log
import app.image.VideoHeight
import app.kotlin.internal.CommonUtils
import app.channel2.LiveProgressRingData
import app.collections.util.getProgramAt
import app.player.model.PlayerStreamData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.PlayerSourceUrl
import net.soldenia.core.model.ProgramData
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.providers.TimeProvider
import presenter.BasePresenter

private const val TAG = "LivePlayerPresenter"

class LivePlayerPresenter(
    val view: LivePlayerView,
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) : BasePresenter() {
    var job: Job? = null

    /**
     * Reference date for canSeekPrevious; it stays null until set from outside, and while it is
     * null previous seeking is never offered.
     */
    var lastProgramEnd: Date? = null

    /**
     * Loads the program found at previousProgramEndDate on defaultDispatcher, then passes the
     * result to view.updateProgram back in the coroutine's own context; forceReload and notify are
     * forwarded unchanged.
     */
    fun requestNextProgram(channelId: String, previousProgramEndDate: Long, forceReload: Boolean, notify: Boolean) {
        launch {
            Log.i(TAG, "requestNextProgram with channelId $channelId & previousProgramEndDate $previousProgramEndDate")
            val playerStreamData: PlayerStreamData = withContext(defaultDispatcher) {
                playerStreamDataNextProgAtTime(channelId, previousProgramEndDate)
            }
            view.updateProgram(playerStreamData, forceReload, notify)
        }
    }

    /**
     * Internal coroutine to fetched program data at time [seekTime] for [channelId]
     */
    internal suspend fun playerStreamDataNextProgAtTime(channelId: String, seekTime: Long): PlayerStreamData {
        val (channelData, programs) = ChannelEpgService.getChannelPrograms(channelId)
        // seekTime goes straight to getProgramAt, while program end values are multiplied by 1000
        // before they are reused, so ends are on a thousandth of seekTime's scale.
        val prevProgramData = programs?.getProgramAt(seekTime)
        var previousProgramEnd: Long? = null
        prevProgramData?.end?.let {
            // Looks up the program at the found program's end and keeps that program's end times
            // 1000; e.g. end 1700 gives a lookup at 1700000 and, if that program ends at 1800,
            // previousProgramEnd 1800000. It stays null when either program or its end is missing.
            previousProgramEnd = programs?.getProgramAt(it * 1000)?.end?.times(1000)
        }

        return createPlayerStreamData(
            channelId = channelId,
            channelData = channelData,
            previousProgramData = prevProgramData,
            previousProgramEnd = previousProgramEnd
        )
    }


    fun createPlayerStreamData(
        channelId: String,
        channelData: ChannelData?,
        previousProgramData: ProgramData?,
        previousProgramEnd: Long?,
    ): PlayerStreamData {

        val ring = LiveProgressRingData(
            start = CommonUtils.toDate(previousProgramData?.start),
            end = CommonUtils.toDate(previousProgramData?.end),
            logoUrl = channelData?.iconLight,
            imageSize = VideoHeight.H88,
            ringColor = channelData?.color
        )
        // can seek previous only if current prog start is after lastProgramEnd
        val canSeekPrevious = lastProgramEnd?.let {
            // Both values must exist, so a null lastProgramEnd or ring start yields false; equal
            // times also yield false because before is strict.
            ring.start?.let { start -> it.before(start) } == true
        } ?: false
        // can seek next only if end of current prog is in the past
        val canSeekNext = ring.end?.let { it.time < TimeProvider.currentTimeMillis } ?: false
        // isOtt only feeds the startOver availability below.
        val isOtt = PlayerManager.isOttStreamAvailable(PlayerSourceUrl(channelData?.getDashStreamUrl()))
        // Ring start and end come from previousProgramData; nextProgramEndTime is the already
        // scaled previousProgramEnd and is null when either lookup found nothing.
        return PlayerStreamData(
            isLive = true,
            channelId = channelId,
            diffusionId = previousProgramData?.diffusionId,
            title = previousProgramData?.title,
            liveProgressRingData = ring,
            actionsAvailability = PlayerStreamData.ActionsAvailability(
                npvr = (channelData?.npvrAllowed == true).let { npvrAllowed ->
                    if (npvrAllowed) PlayerStreamData.Availability.ALLOWED
                    else PlayerStreamData.Availability.DISABLED
                },
                startOver = (channelData?.startOverAllowed == true).let { startOverPlatform ->
                    if (startOverPlatform) {
                        // Start-over needs both the channel flag and an OTT stream: the flag set
                        // without OTT gives INCOMING, and the flag unset gives DISABLED whatever
                        // isOtt is.
                        if (isOtt) PlayerStreamData.Availability.ALLOWED
                        else PlayerStreamData.Availability.INCOMING
                    }
                    else PlayerStreamData.Availability.DISABLED
                }
            ),
            nextProgramEndTime = previousProgramEnd,
            canSeekPreviousProgram = canSeekPrevious,
            canSeekNextProgram = canSeekNext,
        )
    }
}
