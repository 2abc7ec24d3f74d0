/*
 * Keeps one active player and drives it through live and playback sources. play goes through
 * playInternal, which tells the previous callback about a source change, sets up the player with
 * initLive or initPlayBack, can request audio focus, starts the player and attaches the stats
 * listener again. Live uses the player that playerProvider gives for the channel; playback and the
 * OTT switch always use IDashPlayer. The isPlayback setter lets only one of the live and playback
 * sources be stored. pause, resume, stop and the seek methods report stats when canReportStats is
 * set, and stopAndRelease clears the player and callbacks, so play must run again afterwards.
 */
package net.soldenia.core.services.player

import android.media.AudioManager
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import app.image.PlaybackMode
import app.image.VideoQuality
import logging.logError
import logging.logWarning
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.video.VideoSize
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.PlayerSourceUrl
import net.soldenia.core.repository.OqeeMediaDrmCallBack
import net.soldenia.core.repository.model.AudioLanguage
import net.soldenia.core.repository.model.SubtitleLanguage
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.MediametrieService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.menu.PlayerMenuElementsInterface
import net.soldenia.core.services.player.stats.PlayerStatsReporter
import logging.logDebug
import helpers.notNullPair

object PlayerManager {
    /**
     * 60 000 ms. isLive treats the stream as live while the second value of getCurrentStreamInfos
     * exceeds the first by less than this.
     */
    private const val OTT_SHIFT_DELAY = 60 * 1000L
    private const val TAG = "PlayerManager"

    private val statsReporter: PlayerStatsReporter by lazy { PlayerStatsReporter }

    /**
     * Turns all stats off when false: addStatsListener attaches nothing, and tryReportLive,
     * tryReportPlayback, backToLive and onCanalNeedSubscription send no reports.
     */
    var canReportStats = false

    /**
     * The callback of the last playInternal call. playCurrentDataSource, switchToOtt, backToLive
     * and the focus-gain restart reuse it. stopAndRelease sets it to null.
     */
    private var callback: PlayerCallback? = null
    /**
     * Kept so that abandonAudioFocus can abandon the same request that was made. It is null while
     * no request is held.
     */
    private var currentAudioFocusRequest: AudioFocusRequestCompat? = null
    /**
     * The last source given to playInternal. It is compared with the next one to decide whether
     * onDataSourceChange fires. backToLive and switchToOtt read it as a live source, and
     * switchToOtt does not replace it.
     */
    private var currentDataSource: PlayerDataSource? = null
    /**
     * Set when a request is granted or delayed, or when focus is gained. requestAudioFocus returns
     * early while it is true, so there is no second request. A focus loss or abandonAudioFocus
     * clears it.
     */
    private var hasRequestedAudioFocusOrHasFocus = false

    // Switching between live and playback drops the data source of the other mode.
    private var isPlayback = false
        set(value) {
            field = value
            // For example, initLive sets this to false, which drops playbackDataSource. After that
            // the focus-gain handler has nothing to replay and only logs a warning.
            if (!value) {
                playbackDataSource = null
            } else {
                liveDataSource = null
            }
        }
    /**
     * Set only by setVolume, for a volume of 0. While it is true the focus handlers leave the
     * volume alone, so ducking or a regained focus does not undo a mute.
     */
    private var isVolumeMuted = false
    private var liveDataSource: PlayerDataSource.LiveDataSource? = null
    private var playbackDataSource: PlayerDataSource.PlaybackDataSource? = null
    /**
     * The player being driven. For playback and after switchToOtt it is IDashPlayer; for live it
     * is whatever playerProvider returns for the channel number.
     */
    private var player: PlayerInterface? = null
    /**
     * Supplies the video view through addVideoView. If it is null, playerView stays null, and
     * initLive and initPlayBack skip the whole set-up block.
     */
    private var playerManagerCallback: PlayerManagerCallback? = null
    private var playerProvider: PlayerProvider? = null

    /**
     * Updated only when initLive runs with updatePlayer set. Used to pick the player in backToLive
     * and as the channel for live reports. stopAndRelease clears it.
     */
    var channelNumber: Int? = null
    var isInPipMode = false
    var isPlayingAd = false
    /**
     * playInternal and backToLive clear it. seekTo, switchToOtt with a position, and resume with
     * timeshift set it. tryReportLive passes it to reportLive.
     */
    var seekType: PlaybackMode? = null

    /** The selected audio language, applied again in [initLive] and [initPlayBack]. It may be empty. */
    private var selectedAudioLanguage: String = ""

    /** The selected subtitle language, applied again in [initLive] and [initPlayBack]. It may be empty. */
    private var selectedSubtitleLanguage: String = ""

    /**
     * Attached only to IDashPlayer.player. Every callback does nothing except the deprecated
     * onPlayerStateChanged.
     */
    private val statsListener = object : Player.Listener {
        override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) = Unit
        override fun onAudioSessionIdChanged(audioSessionId: Int) = Unit
        override fun onAvailableCommandsChanged(availableCommands: Player.Commands) = Unit
        override fun onCues(cues: MutableList<Cue>) = Unit
        override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) = Unit
        override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) = Unit
        override fun onEvents(player: Player, events: Player.Events) = Unit
        override fun onIsLoadingChanged(isLoading: Boolean) = Unit
        override fun onIsPlayingChanged(isPlaying: Boolean) = Unit

        @Deprecated("Deprecated in Java")
        override fun onLoadingChanged(isLoading: Boolean) = Unit

        override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) = Unit
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) = Unit
        override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) = Unit
        override fun onMetadata(metadata: Metadata) = Unit
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) = Unit
        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) = Unit
        override fun onPlaybackStateChanged(playbackState: Int) = Unit
        override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) = Unit
        override fun onPlayerError(error: PlaybackException) = Unit
        override fun onPlayerErrorChanged(error: PlaybackException?) = Unit

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // Only changes into STATE_READY matter: the player state is synced with playWhenReady
            // and stats are reported. This is where a playback with a resume position gets its
            // first report (see initStats).
            if (playbackState == Player.STATE_READY) {
                player?.updateState(playWhenReady)

                reportStats()
            }
        }

        override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) = Unit

        @Deprecated("Deprecated in Java")
        override fun onPositionDiscontinuity(reason: Int) = Unit
        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) = Unit
        override fun onRenderedFirstFrame() = Unit
        override fun onRepeatModeChanged(repeatMode: Int) = Unit
        override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) = Unit
        override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) = Unit

        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) = Unit
        override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) = Unit
        override fun onSurfaceSizeChanged(width: Int, height: Int) = Unit
        override fun onTimelineChanged(timeline: Timeline, reason: Int) = Unit
        override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) = Unit

        override fun onTracksChanged(tracks: Tracks) = Unit
        override fun onVideoSizeChanged(videoSize: VideoSize) = Unit
        override fun onVolumeChanged(volume: Float) = Unit
    }

    /**
     * Handles focus changes for the request built in requestAudioFocus.
     */
    private val onAudioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                // Regaining focus marks it as held again, so the restart below does not request it
                // a second time. The volume goes back to 100 unless the user muted it.
                hasRequestedAudioFocusOrHasFocus = true
                if (!isVolumeMuted) setVolume(100)

                // A paused player in PiP mode is resumed; otherwise a stopped playback is
                // started again from its last data source.
                if (isPause() && isInPipMode) {
                    resume(requestFocus = false)
                } else if (isPlaying().not()) {
                    // Only the stored playbackDataSource is replayed, together with the stored
                    // callback. If either one is null, a warning is logged instead.
                    notNullPair(playbackDataSource, callback)
                        ?.let { (playbackSource, playerCallback) ->
                            playInternal(
                                dataSource = playbackSource,
                                callback = playerCallback,
                                requestFocus = false
                            )
                        }
                        ?: logWarning(TAG, "Cannot restart playing, missing initial data.")
                }
            }
            // A full or a transient loss both clear the flag and pause. pause also reports stats,
            // and the next play or resume requests focus again.
            AudioManager.AUDIOFOCUS_LOSS,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                hasRequestedAudioFocusOrHasFocus = false
                pause()
            }
            // Ducking lowers the volume to 10, and the may-duck gain brings it back to 100. Both
            // are skipped while muted, so a mute chosen by the user is kept.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> if (!isVolumeMuted) setVolume(10)
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK -> if (!isVolumeMuted) setVolume(100)
            else -> logWarning(
                TAG, "Received unknown audio focus change event: $focusChange"
            )
        }
    }

    /**
     * Looks up AudioManager through the player view's context. Only the stored request is
     * abandoned, after which the request and the flag are cleared. With no view or manager it logs
     * a warning; with no stored request it logs Log.w.
     */
    private fun abandonAudioFocus(player: PlayerInterface) =
        player.playerView?.context
            ?.let { ContextCompat.getSystemService(it, AudioManager::class.java) }
            ?.let { audioManager ->
                currentAudioFocusRequest?.let { request ->
                    AudioManagerCompat.abandonAudioFocusRequest(audioManager, request)
                    currentAudioFocusRequest = null
                    hasRequestedAudioFocusOrHasFocus = false

                    // Makes the inner let non-null, so the no-request warning below is logged only
                    // when no request is stored.
                    Unit
                } ?: Log.w(
                    TAG,
                    "Failed to abandon audio focus: there was no ongoing request to abandon."
                )
            }
            ?: logWarning(
                TAG,
                "Failed to abandon audio focus: AudioManager not available via ${player.playerView}."
            )

    /**
     * The listener goes onto IDashPlayer.player whatever the current player is, and only when
     * canReportStats is set.
     */
    private fun addStatsListener() {
        if (canReportStats) {
            IDashPlayer.player?.addListener(statsListener)
        }
    }

    /**
     * Falls back to VideoQuality.AUTO when no provider has been set.
     */
    private fun getDefaultStreamQuality(): VideoQuality =
        playerProvider?.getDefaultStreamQuality() ?: VideoQuality.AUTO

    private fun getPlayerByChannelNumber(channelNumber: Int?): PlayerInterface? =
        playerProvider?.getPlayer(channelNumber)

    /**
     * The profile's audio language name, or AudioLanguage.AUTO when there is no profile or no
     * language. setAudio passes it to the player alongside the explicit choice.
     */
    private fun getUserPreferenceAudio() =
        SharedPrefService.readCurrentProfile()?.audioLanguage?.name ?: AudioLanguage.AUTO.name

    /**
     * The profile's subtitle language name, or SubtitleLanguage.NONE when there is no profile or
     * no language.
     */
    private fun getUserPreferenceSubtitle() =
        SharedPrefService.readCurrentProfile()?.subtitleLanguage?.name ?: SubtitleLanguage.NONE.name

    /**
     * Sets up the current or newly chosen player for a live source and records that source. The
     * player is not started here; playInternal, switchToOtt and backToLive call play afterwards.
     */
    private fun initLive(liveDataSource: PlayerDataSource.LiveDataSource, updatePlayer: Boolean) {
        val channel = liveDataSource.channelNumber.let { number ->
            ChannelEpgService.getLocalChannel(channelNumber = number)
        }

        logDebug(TAG, "initLive: source = $liveDataSource, updatePlayer = $updatePlayer, channel = $channel")

        // Moving to live drops any stored playback source through the isPlayback setter.
        isPlayback = false
        // With updatePlayer false, both player and channelNumber stay as they are. switchToOtt and
        // backToLive use this after setting the player themselves.
        if (updatePlayer) {
            channelNumber = liveDataSource.channelNumber
            player = getPlayerByChannelNumber(liveDataSource.channelNumber)

            logDebug(TAG, "initLive: using selected player ${getPLAYER_TAG()}")
        } else {
            logDebug(TAG, "initLive: using already selected player ${getPLAYER_TAG()}")
        }

        // Tokens are set before the view is attached and before the source URL is given.
        player?.let { p ->
            p.setToken5(liveDataSource.tokenCat5)
            p.tokenPromo = liveDataSource.tokenPromo
            // With no playerManagerCallback the view is null, so init, the language choices and
            // updateSource are all skipped.
            p.playerView = playerManagerCallback?.addVideoView(p)
            p.playerMenuElementsInterface
            p.playerView?.context
                ?.apply {
                    // Inside apply on the context, setAudio and setSubtitles are this object's
                    // methods. They apply the stored choices to the freshly set-up player, so a
                    // channel change keeps them.
                    p.initIfNeeded(
                        context = this,
                        userInitiated = false,
                        defaultStreamQuality = getDefaultStreamQuality()
                    )
                    setAudio(selectedAudioLanguage)
                    setSubtitles(selectedSubtitleLanguage)
                    p.updateSource(liveDataSource.url)
                }
        }

        // Set only when the player is IDashPlayer and the local channel has the flag. It is never
        // set back to false here.
        if (channel?.isCanalPlusGroup == true && player is IDashPlayer) {
            (player as? IDashPlayer)?.isCanalPlusGroup = true
        }

        this.liveDataSource = liveDataSource
    }

    /**
     * Playback always runs on IDashPlayer. The other players of the provider are stopped first,
     * then the DRM callback, the languages, the source and the resume position are applied in that
     * order.
     */
    private fun initPlayBack(playbackDataSource: PlayerDataSource.PlaybackDataSource) {
        logDebug(TAG, "initPlayBack: source = $playbackDataSource")

        isPlayback = true

        val playerForThisPlayback = IDashPlayer

        // Make sure the players are stopped before using the player of this playback.
        playerProvider?.stopAndReleaseAllPlayers(playerForThisPlayback)
        player = playerForThisPlayback
        player?.let { p ->
            p.playerView = playerManagerCallback?.addVideoView(p)
            p.playbackPlayerMenuElementsInterface
            p.playerView?.context
                ?.apply {
                    p.initIfNeeded(
                        context = this,
                        userInitiated = false,
                        defaultStreamQuality = getDefaultStreamQuality()
                    )
                    // Set before the source is updated. A null callback clears any callback left
                    // from an earlier playback.
                    setMediaDrmCallback(playbackDataSource.oqeeMediaDrmCallBack)
                    setAudio(selectedAudioLanguage)
                    setSubtitles(selectedSubtitleLanguage)
                    // After the source is set, the player seeks to streamPosition once it is
                    // ready.
                    updateSourceForPlayback(playbackDataSource)
                    (player as? IDashPlayer)?.seekToWhenReady(
                        durationMs = playbackDataSource.streamPosition
                    )
                }
        }

        this.playbackDataSource = playbackDataSource
    }

    /**
     * Attaches the listener again. It reports at once only when there is no resume position;
     * otherwise the first report waits for STATE_READY in statsListener.
     */
    private fun initStats(hasStreamPosition: Boolean) {
        removeStatsListener()
        if (!hasStreamPosition) {
            reportStats()
        }
        addStatsListener()
    }

    /**
     * Plays the stream described by [playerDataSource], passing the [callback] to the player.
     *
     * When [requestFocus] is set, the audio focus is requested first; the playback is
     * started regardless of the obtained focus.
     *
     * @see [playInternal]
     */
    fun play(
        playerDataSource: PlayerDataSource,
        callback: PlayerCallback,
        requestFocus: Boolean = true
    ) {
        playInternal(
            dataSource = playerDataSource,
            callback = callback,
            requestFocus = requestFocus
        )
    }

    /**
     * The shared path for play, playCurrentDataSource and the focus-gain restart, with
     * updatePlayer left at true. For example, a playback with streamPosition 5000 gives true to
     * initStats, so the first report is deferred. A live source or a position of 0 gives false, so
     * it reports at once.
     */
    private fun playInternal(
        dataSource: PlayerDataSource,
        callback: PlayerCallback,
        updatePlayer: Boolean = true,
        requestFocus: Boolean
    ) {
        logDebug(
            TAG, "play: " +
                    "source = $dataSource, " +
                    "callback = $callback, " +
                    "updatePlayer = $updatePlayer"
        )

        // Detached first so the set-up below produces no reports; initStats attaches it again at
        // the end.
        removeStatsListener()
        seekType = null

        // The old callback is notified because this.callback is replaced only further down.
        if (currentDataSource != dataSource) {
            this.callback?.onDataSourceChange(currentDataSource, dataSource)
        }
        currentDataSource = dataSource

        when (dataSource) {
            is PlayerDataSource.LiveDataSource -> initLive(dataSource, updatePlayer)
            is PlayerDataSource.PlaybackDataSource -> initPlayBack(dataSource)
        }

        // Focus is requested after init because requestAudioFocus needs the playerView that init
        // attaches.
        if (requestFocus) {
            player?.let { requestAudioFocus(it) }
        }

        this.callback = callback

        player?.play(callback)

        val shouldReportStats = with(dataSource) {
            val isPlayback = (this is PlayerDataSource.PlaybackDataSource)
                    && (streamPosition > 0L)
            isPlayback
        }
        initStats(shouldReportStats)
    }

    /**
     * At most one of these reports, because tryReportLive needs isPlayback to be false and
     * tryReportPlayback needs it to be true.
     */
    private fun reportStats() {
        tryReportLive()
        tryReportPlayback()
    }

    /**
     * Builds a gain request for media usage with the shared listener and stores it for
     * abandonAudioFocus. Granted and delayed count as held; failed or unknown results leave the
     * flag false, so the next call tries again. If the view, its context or AudioManager is
     * missing, an error is logged.
     */
    private fun requestAudioFocus(player: PlayerInterface) {
        if (hasRequestedAudioFocusOrHasFocus) {
            return
        }

        player.playerView
            ?.let { playerView ->
                playerView.context
                    ?.let { ContextCompat.getSystemService(it, AudioManager::class.java) }
                    ?.let { audioManager ->
                        val compatAttributes = AudioAttributesCompat.Builder()
                            .setUsage(AudioAttributesCompat.USAGE_MEDIA)
                            .setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC)
                            .build()

                        currentAudioFocusRequest = AudioFocusRequestCompat
                            .Builder(AudioManagerCompat.AUDIOFOCUS_GAIN).apply {
                                setOnAudioFocusChangeListener(onAudioFocusChangeListener)
                                setAudioAttributes(compatAttributes)
                            }
                            .build()
                            .also { request ->
                                val requestResult = AudioManagerCompat.requestAudioFocus(audioManager, request)
                                hasRequestedAudioFocusOrHasFocus = when (requestResult) {
                                    AudioManager.AUDIOFOCUS_REQUEST_GRANTED,
                                    AudioManager.AUDIOFOCUS_REQUEST_DELAYED -> true
                                    AudioManager.AUDIOFOCUS_REQUEST_FAILED -> false
                                    else -> {
                                        logError(
                                            TAG,
                                            "Failed to request audio focus: unknown request result $requestResult ",
                                            null
                                        )
                                        false
                                    }
                                }
                                Unit
                            }
                    }
            }
            ?: logError(
                TAG,
                "Failed to request audio focus: AudioManager not available via ${player.playerView}.",
                null
            )
    }

    /**
     * With timeshift set, seekType becomes TIMESHIFT unless it is already START_OVER. For example,
     * after switchToOtt with startOver set, resume(true) keeps START_OVER.
     */
    fun resume(timeshift: Boolean = false, requestFocus: Boolean = true) {
        logDebug(TAG, "resume")

        if (timeshift && seekType != PlaybackMode.START_OVER) {
            seekType = PlaybackMode.TIMESHIFT
        }
        if (requestFocus) {
            player?.let { requestAudioFocus(it) }
        }
        player?.resume()

        reportStats()
    }

    private fun setMediaDrmCallback(oqeeMediaDrmCallBack: OqeeMediaDrmCallBack?) {
        logDebug(TAG, "setMediaDrmCallback: oqeeMediaDrmCallBack = $oqeeMediaDrmCallBack")

        IDashPlayer.customMediaDrmCallback = oqeeMediaDrmCallBack
    }

    /**
     * A volume of 0 mutes and any other value unmutes. Focus is requested only when asked for and
     * only for a volume above 0.
     */
    fun setVolume(volume: Int, requestFocus: Boolean = false) {
        isVolumeMuted = volume == 0

        if (requestFocus && volume > 0) {
            player?.let { requestAudioFocus(it) }
        }

        player?.setVolume(volume)
    }

    /**
     * @param positionMs: A position in timeshift or null to have no effect on timeshift
     */
    fun switchToOtt(
        positionMs: Long? = null,
        fallbackDashStream: String? = null,
        startOver: Boolean = false
    ) {
        // Without a current source URL there is nothing to switch, so it logs and returns.
        val oldLiveSource = player?.getCurrentSourceUrl() ?: run {
            logError(
                TAG,
                "Cannot find current source in switchToOtt",
                Exception("Cannot find current source in switchToOtt")
            )
            return
        }

        logDebug(
            TAG,
            "switchToOtt: " +
                    "positionMs = $positionMs, " +
                    "fallbackDashStream = $fallbackDashStream, " +
                    "url = $oldLiveSource"
        )

        //  Stop Live
        player?.stopAndRelease()

        //  Open Ott
        val ottPlayer = IDashPlayer
        // Make sure the players are stopped before using the new player.
        playerProvider?.stopAndReleaseAllPlayers(ottPlayer)
        player = ottPlayer

        // The fallback stream, if given, replaces the old URL. The channel number and tokens come
        // from the current live source and are null when the current source is a playback.
        val newLiveSource = fallbackDashStream?.let { PlayerSourceUrl(it) } ?: oldLiveSource
        val liveDataSource =
            currentDataSource as? PlayerDataSource.LiveDataSource

        // updatePlayer false keeps IDashPlayer as the player and leaves channelNumber unchanged.
        initLive(
            PlayerDataSource.LiveDataSource(
                url = newLiveSource,
                channelNumber = liveDataSource?.channelNumber,
                tokenCat5 = liveDataSource?.tokenCat5,
                tokenPromo = liveDataSource?.tokenPromo
            ), updatePlayer = false
        )

        //  Continue playing
        player?.play(callback)

        // Without a position, seekType is left as it was.
        positionMs?.let {
            seekType = if (startOver) {
                PlaybackMode.START_OVER
            } else {
                PlaybackMode.TIMESHIFT
            }
        }

        // The live report is sent with the requested position before the seek happens.
        tryReportLive(positionMs)
        if (positionMs != null) {
            (player as IDashPlayer).seekToWhenReady(seekToMinus = positionMs) {
                callback?.refreshEndProgramTimer()
            }
        }
    }

    /**
     * @param positionMs: A position in timeshift or null to have no effect on timeshift
     */
    private fun tryReportLive(positionMs: Long? = null) {
        // Reports only for live with stats enabled and a known channel. The same play state and
        // position go to both MediametrieService and statsReporter.
        channelNumber
            .takeIf { isPlayback.not() && canReportStats }
            ?.let { channelNumber ->
                MediametrieService.manualLive(
                    channelNumber = channelNumber,
                    isPlaying = isPlaying(),
                    position = positionMs
                )

                statsReporter.reportLive(
                    isPlaying = isPlaying(),
                    seekPositionMillis = positionMs,
                    channelNumber = channelNumber,
                    seekType = seekType
                )
            }
    }

    /**
     * Reports only in playback, outside an ad, with stats enabled. Each ?: return leaves without
     * reporting when eventType, programId, contentId or IDashPlayer's content position is missing.
     */
    private fun tryReportPlayback() {
        val isStreamPlaying = playbackDataSource?.takeIf {
            isPlayback && isPlayingAd.not() && canReportStats
        }

        isStreamPlaying?.let { item ->
            statsReporter.reportPlayback(
                isPlaying(),
                item.eventType ?: return,
                item.programId ?: return,
                item.contentId ?: return,
                item.channelId,
                item.title,
                item.portalId,
                item.providerId,
                item.providerName,
                IDashPlayer.player?.contentPosition ?: return
            )
        }
    }

    /**
     * Passes the playback URL, format, subtitle URLs, type and header straight to IDashPlayer.
     */
    private fun updateSourceForPlayback(source: PlayerDataSource.PlaybackDataSource) {
        logDebug(TAG, "updateSourceForPlayback: source = $source")

        IDashPlayer.updateSource(
            url = source.dashUrl,
            format = source.format,
            subtitles = source.subtitlesUrls,
            type = source.type,
            fwdAuthorization = source.header
        )
    }

    /**
     * Works only when the current source is live. It first reports a stopped state, then goes back
     * to live and reports again at the end.
     */
    fun backToLive() {
        logDebug(TAG, "backToLive")

        val dataSource = currentDataSource
                as? PlayerDataSource.LiveDataSource ?: run {
            logError(
                TAG,
                "Cannot find current source in backToLive",
                Exception("Cannot find current source in backToLive")
            )
            return
        }

        seekType = null
        channelNumber
            ?.takeIf { isPlayback.not() && canReportStats }
            ?.let { channelNumber ->
                statsReporter.reportLive(
                    isPlaying = false,
                    channelNumber = channelNumber
                )
                MediametrieService.manualLive(
                    channelNumber = channelNumber,
                    isPlaying = false
                )
            }

        // Video is the same we can seek to live on the same player
        val newPlayer = getPlayerByChannelNumber(channelNumber)

        // If the channel maps to IDashPlayer, it jumps to live in place. Otherwise the current
        // player is released and the new one is set up with the stored live source and started.
        if (newPlayer == IDashPlayer) {
            IDashPlayer.backToLive()
            callback?.refreshEndProgramTimer()
        } else {
            player?.stopAndRelease()
            player = newPlayer
            initLive(liveDataSource = dataSource, updatePlayer = false)
            player?.play(callback)
        }

        tryReportLive()
    }

    fun getAudio(): Pair<List<String>, String>? = player?.getAudios()

    fun getCurrentDashSourceUrl(): String? = when (val currentSource = currentDataSource) {
        null -> null
        is PlayerDataSource.LiveDataSource -> currentSource.url.dashUrl
        is PlayerDataSource.PlaybackDataSource -> currentSource.dashUrl
    }

    /**
     * Returns (0, 0) without a player, which makes isLive return true, since 0 - 0 is under 60
     * 000.
     */
    fun getCurrentStreamInfos(): Pair<Long, Long> = player?.getCurrentStreamInfos() ?: Pair(0L, 0L)
    val currentStreamInfos: Pair<Long, Long> @JvmName("currentStreamInfos") get() = getCurrentStreamInfos()

    fun getPLAYER_TAG(): String? = player?.TAG
    fun getPlayerMenuElementsInterface(): PlayerMenuElementsInterface? {
        // In playback the playback menu comes from IDashPlayer; it is null when the player is not
        // IDashPlayer.
        return if (isPlayback) (player as? IDashPlayer)?.playbackPlayerMenuElementsInterface
        else player?.playerMenuElementsInterface
    }

    fun getSubtitles(): Pair<List<String>, String>? = player?.getSubtitles()
    fun getSupportedStreamQualities(): List<VideoQuality> =
        playerProvider?.getSupportedStreamQualities() ?: emptyList()

    /**
     * Without a provider, live sources get no player and getSupportedStreamQualities returns an
     * empty list. Playback does not depend on it.
     */
    fun initPlayerProvider(playerProvider: PlayerProvider) {
        this.playerProvider = playerProvider
        playerProvider.initPlayerMenus()
    }

    fun isLive(): Boolean {
        val streamInfos = getCurrentStreamInfos()
        return streamInfos.second - streamInfos.first < OTT_SHIFT_DELAY
    }

    /**
     * True only for a non-null, non-empty dashUrl.
     */
    fun isOttStreamAvailable(url: PlayerSourceUrl?): Boolean =
        url?.dashUrl.isNullOrEmpty().not()

    fun isPause(): Boolean = player?.isPause() == true
    fun isPlaying(): Boolean = player?.isPlaying() == true

    /**
     * Reports a stopped state for the current channel, then switches to the channel's fallback
     * stream. It returns early when the channel is unknown or has no fallBackDashId. The switch
     * passes no position, so there is no seek.
     */
    fun onCanalNeedSubscription() {
        channelNumber?.let { channelNumber ->
            if (canReportStats) {
                statsReporter.reportLive(
                    isPlaying = false,
                    channelNumber = channelNumber
                )
                MediametrieService.manualLive(channelNumber, false)
            }
        }

        logDebug(TAG, "onCanalNeedSubscription $channelNumber")
        val channel: ChannelData? = ChannelEpgService.getLocalChannel(
            channelNumber = channelNumber
        )
        if (channel == null) {
            Log.e(TAG, "failed to find channel infos for number: $channelNumber")
            return
        }
        if (channel.fallBackDashId == null) {
            Log.i(TAG, "no fallback stream")
            return
        }
        Log.i(TAG, "channel: $channel")
        val fallbackDashStream = channel.getDashStreamUrl(channel.fallBackDashId.toString())
        Log.i(TAG, "fallbackDashStream: $fallbackDashStream")
        switchToOtt(fallbackDashStream = fallbackDashStream)
    }

    fun onChromecastSessionStarted() {
        playerManagerCallback?.onStop()
    }

    fun pause() {
        logDebug(TAG, "pause")

        player?.pause()

        reportStats()
    }

    /**
     * Replays the stored source with the stored callback without requesting focus. It does nothing
     * if either is null, and it fires no onDataSourceChange because the source is unchanged.
     */
    fun playCurrentDataSource() {
        logDebug(
            TAG, "playCurrentDataSource: " +
                    "source = $currentDataSource, " +
                    "callback = $callback"
        )

        currentDataSource?.let { source ->
            callback?.let { playbackCallback ->
                playInternal(
                    dataSource = source,
                    callback = playbackCallback,
                    requestFocus = false
                )
            }
        }
    }

    fun removeStatsListener() {
        IDashPlayer.player?.removeListener(statsListener)
    }

    /**
     * The empty value is stored and will be passed to the player on the next init.
     */
    fun resetSelectedAudio() {
        Log.d(TAG, "resetSelectedAudio")

        selectedAudioLanguage = ""
    }

    fun resetSelectedSubtitle() {
        Log.d(TAG, "resetSelectedSubtitle")

        selectedSubtitleLanguage = ""
    }

    /**
     * seekType is recorded even when this returns false. Only IDashPlayer can seek here; the
     * position is reported before the seek.
     */
    fun seekTo(positionMs: Long, seekType: PlaybackMode): Boolean {
        logDebug(TAG, "seekTo: positionMs = $positionMs")

        PlayerManager.seekType = seekType

        return if (player is IDashPlayer) {
            tryReportLive(positionMs)
            IDashPlayer.seekToWhenReady(positionMs)

            true
        } else {
            false
        }
    }

    fun setAudio(audioLanguage: String) {
        Log.d(TAG, "setAudio: audioLanguage = '$audioLanguage'")

        // The choice is stored even without a player, so initLive or initPlayBack can apply it
        // later.
        selectedAudioLanguage = audioLanguage

        player?.setAudio(player?.playerView, getUserPreferenceAudio(), audioLanguage)
    }

    fun setPlayerManagerCallback(playerManagerCallback: PlayerManagerCallback) {
        PlayerManager.playerManagerCallback = playerManagerCallback
    }

    fun setSubtitles(subtitleLanguage: String) {
        Log.d(TAG, "setSubtitles: subtitleLanguage = '$subtitleLanguage'")

        selectedSubtitleLanguage = subtitleLanguage

        player?.setSubtitle(
            player?.playerView,
            getUserPreferenceSubtitle(),
            subtitleLanguage
        )
    }

    fun showController() {
        player?.showController()
    }

    fun startTransitionWithoutView() {
        logDebug(TAG, "startTransitionWithoutView")

        player?.keepPlayerOnViewChange()
    }

    /**
     * Keeps the player, callback and sources, unlike stopAndRelease, so resume or
     * playCurrentDataSource can continue.
     */
    fun stop() {
        logDebug(TAG, "stop")

        player?.stop()

        reportStats()
    }

    /**
     * Focus is abandoned before release because it needs the player's view context. Stats are
     * reported before player is set to null, since reporting reads isPlaying(). The stored live or
     * playback source, the languages and the provider are kept.
     */
    fun stopAndRelease() {
        logDebug(TAG, "stopAndRelease")

        player?.let { abandonAudioFocus(it) }
        player?.stopAndRelease()

        reportStats()

        player = null
        callback = null
        playerManagerCallback = null
        currentDataSource = null

        channelNumber = null
    }

    /**
     * Stops and releases all the players of the player provider.
     */
    fun stopAndReleaseAllPlayers() {
        logDebug(TAG, "stopAndReleaseAllPlayers")

        playerProvider?.stopAndReleaseAllPlayers(null)
    }
}
