/*
 * Loads playback data for the cast player and hands it to a CastPlayerView. A live request looks
 * up the channel's EPG and finds the airing program and the one after it. It then derives
 * recording and start-over availability and builds a PlayerStreamData off the main thread, posting
 * it back on the main dispatcher. A program request fetches replay details on the IO dispatcher
 * and passes them on wrapped as a ReplayProgram. Invalid input, a missing replay and ApiException
 * failures are reported through view.onError.
 */
package chromecast

import app.channel2.LiveProgressRingData
import app.collections.util.getProgramAt
import app.image.VideoHeight
import app.player.model.PlayerStreamData
import app.player.model.PlayerStreamData.ActionsAvailability
import app.player.model.PlayerStreamData.Availability
import app.player.model.ReplayProgram
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import presenter.BasePresenter
import app.kotlin.internal.CommonUtils
import net.soldenia.core.model.PlayerSourceUrl
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.ReplayRepository
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.player.PlayerManager

class CastPlayerPresenter(
    internal val view: CastPlayerView,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    internal val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    internal val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BasePresenter() {

    /**
     * Holds the running live lookup so a new request can cancel it and only the latest result
     * reaches the view.
     */
    private var liveJob: Job? = null
    private var programJob: Job? = null
    private var playerJob: Job? = null

    fun requestLiveData(channelId: String?, milliseconds: Long?) {
        liveJob?.cancel()
        // The previous job is already cancelled here, so bad input also stops any pending live
        // update.
        if (channelId == null || milliseconds == null) {
            view.onError("[requestLiveData] channelId: $channelId or milliseconds: " +
                    "$milliseconds is null")
            return
        }
        liveJob = launch(defaultDispatcher) {
            val (channelData, channelsPrograms) = ChannelEpgService.getChannelPrograms(channelId)
            // The program airing at the given time may be absent, and every later value then
            // becomes null.
            val program = channelsPrograms?.getProgramAt(milliseconds)
            // The end is scaled by 1000 to match the milliseconds argument. For an end of 3600 the
            // next program is looked up at 3,600,000.
            val nextProgram = program?.end?.let { end ->
                channelsPrograms?.getProgramAt(end * 1000)
            }
            // nextProgramEndTime gets the same scaling, so it is in the same unit as the
            // milliseconds argument.
            val endTime = nextProgram?.end?.let { end ->
                end * 1000
            }

            val liveProgressData = LiveProgressRingData(
                CommonUtils.toDate(program?.start),
                CommonUtils.toDate(program?.end),
                channelData?.iconLight,
                VideoHeight.H88,
                channelData?.color
            )
            val url = program?.diffusionId
            val title = program?.title
            val streamUrl = PlayerSourceUrl(channelData?.getDashStreamUrl())
            val ottAvailable = PlayerManager.isOttStreamAvailable(streamUrl)

            // An unknown setting (null channel data) counts the same as a disallowed one.
            val npvrAvailability = when (channelData?.npvrAllowed) {
                true -> {
                    Availability.ALLOWED
                }
                false -> {
                    Availability.DISABLED
                }
                else -> {
                    Availability.DISABLED
                }
            }
            // Start-over is ALLOWED only when the channel permits it and an OTT stream exists. It
            // is INCOMING when permitted without a stream, and DISABLED otherwise.
            val startOverAvailability = when (channelData?.startOverAllowed) {
                true -> {
                    if (ottAvailable) {
                        Availability.ALLOWED
                    } else {
                        Availability.INCOMING
                    }
                }
                false -> {
                    Availability.DISABLED
                }
                else -> {
                    Availability.DISABLED
                }
            }

            val actionsAvailability =
                ActionsAvailability(npvrAvailability, startOverAvailability)
            val playerData = PlayerStreamData(
                isLive = true,
                channelId = channelId,
                diffusionId = url,
                title = title,
                liveProgressRingData = liveProgressData,
                actionsAvailability = actionsAvailability,
                nextProgramEndTime = endTime,
                false,
                false
            )

            // The view is only called on the main dispatcher.
            withContext(mainDispatcher) {
                view.onPlayerData(playerData)
            }
        }
    }

    /**
     * This job is not stored, so repeated calls all run and each may call the view.
     */
    fun requestPlayerDataFromProgramId(programId: String) {
        launch {
            try {
                // The network call runs on the IO dispatcher, then resumes for the view callbacks.
                val replayProgram = withContext(ioDispatcher) {
                    ReplayRepository.getReplayProgramDetails(programId).replay
                }
                if (replayProgram == null) {
                    view.onError("[requestPlayerDataFromProgramId] " +
                            "getReplayProgramDetails returns null")
                } else {
                    view.onProgramLoaded(ReplayProgram(replayProgram))
                }
            } catch (e: ApiException) {
                // Only ApiException is reported to the view; any other exception is not caught
                // here.
                view.onError("[requestPlayerDataFromProgramId] cannot get PortalItem", e)
            }
        }
    }
}
