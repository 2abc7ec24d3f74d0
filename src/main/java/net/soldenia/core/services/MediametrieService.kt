/*
 * Reports live and replay viewing events to a measurement tagger built by StreamingTagFactory, and
 * only when AnalyticsTracker allows it. manualLive drives a hand-operated live tagger: it rebuilds
 * the tagger when the channel number changes, then sends PLAY, PAUSE or STOP based on the player
 * state. probeReplay builds an automatic replay tagger for each new channel id and gives it
 * lambdas that read the player state and a position polled once a second on this object's
 * coroutine scope. probeReplayStop releases that tagger, clears the shared replay fields and
 * cancels the scope's job, and coroutineContext then supplies a fresh Job.
 */
package net.soldenia.core.services

import android.util.Log
import config.AnalyticsTracker
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import net.soldenia.core.services.player.PlayerManager
import streaming.probe.StreamingTagImpl
import streaming.probe.ConnectionConfig
import tagging.Observer
import tagging.StreamingTagFactory
import tagging.TagSender
import tracking.StreamingRequest

object MediametrieService : CoroutineScope {
    private val mainDispatcher = Dispatchers.Main

    /**
     * A cancelled Job is replaced on access, so launch still works after probeReplayStop has
     * called cancel(); otherwise new coroutines would start already cancelled.
     */
    override val coroutineContext: CoroutineContext
        get() {
            if (job.isCancelled) {
                job = Job()
            }
            return job + Dispatchers.Main
        }

    private const val appName = "Sample TV"

    private var liveTagger: Observer? = null
    private var replayTagger: Observer? = null

    /**
     * Channel of the current live tagger, null until the first manualLive. It is set even when no
     * tagger could be built, so that channel is not retried until the number changes.
     */
    private var channelNumber: Int? = null
    /**
     * Blocks repeated probeReplay calls for the same id until probeReplayStop resets it to null.
     */
    private var replayCurrentChannelId: String? = null
    /**
     * Replay position in seconds, written by the polling coroutine and read by the replay tagger's
     * lambda.
     */
    private var replayCurrentPosition = 0
    /**
     * Loop condition of latestPlayerPosition; setting it false ends the polling flow.
     */
    private var pollingReplay = false

    private var job = Job()

    /**
     * Keys looked up in probeReplay's content map; absent or null values leave the tagger's own
     * defaults.
     */
    private const val MEDIA_NAME_KEY = "mediaName"
    private const val MEDIA_PROVIDER_KEY = "mediaProvider"
    private const val CMS_S1_KEY = "cmsS1"
    private const val CMS_S2_KEY = "cmsS2"
    private const val CMS_S3_KEY = "cmsS3"
    private const val CMS_S4_KEY = "cmsS4"
    private const val CMS_S5_KEY = "cmsS5"
    private const val CMS_GR_KEY = "cmsGR"
    private const val MI_CH_KEY = "miCh"
    private const val ML_1_KEY = "ml1"
    private const val ML_2_KEY = "ml2"
    private const val ML_3_KEY = "ml3"
    private const val ML_4_KEY = "ml4"
    private const val ML_5_KEY = "ml5"
    private const val ML_6_KEY = "ml6"
    private const val ML_7_KEY = "ml7"
    private const val ML_8_KEY = "ml8"
    private const val ML_9_KEY = "ml9"
    private const val ML_10_KEY = "ml10"
    private const val ML_11_KEY = "ml11"
    private const val MS_CID_KEY = "msCid"
    private const val MS_DM_KEY = "msDm"

    private fun isMediamatAllow() = AnalyticsTracker.isMediamatAllowed

    /**
     * OPTIN only when the auth token allows stats.
     */
    private fun consentType() =
        if (TokenService.oqeeAuthToken.isStatsAllowed) Observer.OptInLevel.OPTIN else Observer.OptInLevel.OPTOUT

    /**
     * The old tagger gets STOP and its receiver is unregistered before it is dropped, so one
     * channel's session never runs into the next.
     */
    private fun initLiveTagger(
        channelNumber: Int
    ) {
        this.channelNumber = channelNumber
        val playerConfig = Observer.Config().apply {
            automatic = false
            provider = appName
        }
        (liveTagger as StreamingTagImpl?)?.reportEvent(Observer.PlayerState.STOP)
        (liveTagger as StreamingTagImpl?)?.connectivityReceiver?.let { TagSender.context?.unregisterReceiver(it) }
        liveTagger = null
        // Without a local channel that has a serial, the method returns and liveTagger stays null,
        // which turns manualLive into a no-op.
        val channel = ChannelEpgService.getLocalChannel(
            channelNumber = channelNumber
        )?.takeIf { it.mediamatSerial != null } ?: return
        liveTagger = StreamingTagFactory.create(
            channel.mediamatSerial,
            channel.name,
            100,
            channel.name,
            0,
            Observer.StreamType.LIVE_TIME_SHIFTING,
            null,
            null,
            playerConfig,
            consentType()
        ).apply {
            mediamatId = channel.mediamatLiveId?.toString()
        }
    }

    fun manualLive(
        channelNumber: Int,
        isPlaying: Boolean,
        position: Long? = null,
        forceIsPlaying: Boolean = false
    ) {
        if (!isMediamatAllow()) {
            return
        }

        // The tagger is rebuilt only on the first call or when the channel changes.
        if (this.channelNumber == null || this.channelNumber != channelNumber) {
            initLiveTagger(channelNumber)
        }

        liveTagger?.apply {
            (this as ConnectionConfig).diffMode = (if (PlayerManager.isLive()) {
                DiffMode.LIVE
            } else {
                DiffMode.TIMESHIFTING
            }).name
            // Playing sends PLAY; paused, not live and not forced sends PAUSE; every other case
            // sends STOP.
            if (isPlaying) {
                val (start, end) = PlayerManager.currentStreamInfos
                // Without a position, the duration from end minus start in milliseconds is used,
                // e.g. start 10_000 and end 70_000 give 60_000, which is sent as 60 seconds.
                val s = position ?: (end - start)
                val streamingTag = this as StreamingTagImpl
                // An automatic tagger takes only STOP, so nothing is sent and an error is logged.
                if (streamingTag.config.automatic) {
                    Logger.log(Log.ERROR, "Automatic mode: only STOP accepted")
                } else if (streamingTag.sendEvent(
                        Observer.PlayerState.PLAY,
                        StreamingRequest.RequestType.EVENT,
                        (s / 1000).toInt()
                    )
                ) {
                    // Polling is updated only when sendEvent reports success.
                    streamingTag.updatePolling(streamingTag.lastStreamingEvent)
                }
            } else if (PlayerManager.isPause() && !PlayerManager.isLive() && !forceIsPlaying) {
                (this as StreamingTagImpl).reportEvent(Observer.PlayerState.PAUSE)
            } else {
                (this as StreamingTagImpl).reportEvent(Observer.PlayerState.STOP)
            }
        }
    }

    fun probeReplay(channelId: String, content: Map<String, String?>?, currentStartTime: Int?) {
        if (!isMediamatAllow() || replayCurrentChannelId == channelId) {
            return
        }
        // A missing media name returns before the previous replay session is stopped.
        val mediaName = content?.get(MEDIA_NAME_KEY) ?: return
        // This cancels the scope's job; the launch below gets a fresh one from coroutineContext.
        probeReplayStop()
        // The id is recorded before the channel lookup, so an unknown channel still blocks repeat
        // calls with that id.
        replayCurrentChannelId = channelId
        val channel = ChannelEpgService.getLocalChannel(id = channelId)
            ?.takeIf { it.mediamatSerial != null } ?: return

        launch(Dispatchers.Default) {
            // Observe player time
            pollingReplay = true
            // Collection ends once pollingReplay turns false or the job is cancelled.
            latestPlayerPosition().collect { replayCurrentPosition = it }
        }
        val playerConfig = Observer.Config().apply {
            automatic = true
            content?.get(MEDIA_PROVIDER_KEY)?.let { provider = it }
            content?.get(CMS_GR_KEY)?.let { cmsGR = it }
            content?.get(CMS_S1_KEY)?.let { cmsS1 = it }
            content?.get(CMS_S2_KEY)?.let { cmsS2 = it }
            content?.get(CMS_S3_KEY)?.let { cmsS3 = it }
            content?.get(CMS_S4_KEY)?.let { cmsS4 = it }
            content?.get(CMS_S5_KEY)?.let { cmsS5 = it }
        }

        // With no start time, stream end in ms divided by 1000 is used, e.g. 3_600_000 gives 3600.
        replayTagger = StreamingTagFactory.create(
            channel.mediamatSerial,
            mediaName,
            100,
            mediaName,
            currentStartTime
                ?: (PlayerManager.currentStreamInfos.second.toInt() / 1000),
            Observer.StreamType.REPLAY,
            // Current player state, read by the tagger
            {
                // Playing is checked before paused, so a player that reports both counts as PLAY.
                when {
                    PlayerManager.isPlaying() -> Observer.PlayerState.PLAY
                    PlayerManager.isPause() -> Observer.PlayerState.PAUSE
                    else -> Observer.PlayerState.STOP
                }
            },
            // Current replay position, read by the tagger
            { replayCurrentPosition },
            playerConfig,
            consentType()
        ).apply {
            mediamatId = channel.mediamatReplayId?.toString()

            content?.get(MI_CH_KEY)?.let { miCh = it }
            content?.get(ML_1_KEY)?.let { ml1 = it }
            content?.get(ML_2_KEY)?.let { ml2 = it }
            content?.get(ML_3_KEY)?.let { ml3 = it }
            content?.get(ML_4_KEY)?.let { ml4 = it }
            content?.get(ML_5_KEY)?.let { ml5 = it }
            content?.get(ML_6_KEY)?.let { ml6 = it }
            content?.get(ML_7_KEY)?.let { ml7 = it }
            content?.get(ML_8_KEY)?.let { ml8 = it }
            content?.get(ML_9_KEY)?.let { ml9 = it }
            content?.get(ML_10_KEY)?.let { ml10 = it }
            content?.get(ML_11_KEY)?.let { ml11 = it }
            content?.get(MS_CID_KEY)?.let { msCid = it }
            // A supplied MS_DM value overrides the diffMode string.
            content?.get(MS_DM_KEY)?.let { diffMode = it }
        }
    }

    /**
     * The probe task is cancelled and STOP reported before the tagger is released and its
     * receiver, monitor, callback and timer are detached.
     */
    fun probeReplayStop() {
        (replayTagger as StreamingTagImpl?)?.apply {
            probeTask?.cancelled = true
            reportEvent(Observer.PlayerState.STOP)
            released = true
            connectivityReceiver?.let { TagSender.context?.unregisterReceiver(it) }
            mediaMonitor = null
            callback = null
            stopProbeTimer()
        }
        replayTagger = null
        pollingReplay = false
        replayCurrentPosition = 0
        replayCurrentChannelId = null
        // Stops the polling coroutine; the next launch builds a new Job.
        cancel()
    }

    /**
     * Emits the player's first stream value in seconds once a second, read on the main dispatcher,
     * e.g. 125_400 ms gives 125.
     */
    private fun latestPlayerPosition(): Flow<Int> = flow {
        while (pollingReplay) {
            emit(
                withContext(mainDispatcher) {
                    (PlayerManager.currentStreamInfos.first / 1000L)
                }.toInt()
            )
            delay(1000)
        }
    }

    /**
     * manualLive stores these names as strings in diffMode.
     */
    enum class DiffMode { LIVE, TIMESHIFTING }

}
