/*
 * Wraps one ExoPlayer in a process-wide singleton that plays DASH or progressive streams, with
 * DRM, side-loaded subtitles and language preferences, behind the PlayerInterface contract.
 * initIfNeeded builds the player and its track selector. The updateSource overloads turn a URL
 * into a prepared media source, and play attaches the player to the current PlayerView and fires
 * the ready callbacks; stop and release undo this in two depths. State changes and errors return
 * through the Player.Listener methods, which map failures to numeric codes and decide, through the
 * shared canRetry and remainingRetryCount fields, whether a delayed retry runs or onError reports.
 * One TrackLimits object is shared by the track selector, the quality helper, the DRM key-status
 * listener and the playability check, so keys that become usable or expire change which tracks may
 * be chosen.
 */
package net.soldenia.core.services.player

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.media.MediaCodec
import android.media.MediaDrm
import android.net.Uri
import android.util.Log
import android.view.SurfaceView
import android.view.View
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoTimeoutException
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.decoder.DecoderException
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider
import com.google.android.exoplayer2.drm.DrmSession
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.MediaDrmCallbackException
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.google.android.exoplayer2.source.dash.DashChunkSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.ui.CaptionStyleCompat
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.common.base.Ascii
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import player.debug.DashPlayerDebugHelper
import helpers.notNullPair
import app.player.track.AdaptiveTrackSelectionWithLimiter
import app.player.track.PlayerLanguagesHelper
import app.player.track.PlayerQualityHelper
import java.io.IOException
import java.net.ConnectException
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import net.soldenia.androidmobilf.R
import net.soldenia.core.model.PlayerSourceUrl
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.HttpError
import net.soldenia.core.repository.OqeeMediaDrmCallBack
import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.model.AudioLanguage
import net.soldenia.core.repository.model.Format
import net.soldenia.core.repository.model.SubtitleLanguage
import net.soldenia.core.repository.model.VodStreamType
import net.soldenia.core.services.AuthService
import net.soldenia.core.services.NetworkService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.TokenService
import app.image.VideoQuality
import drm.PsshParser.parseUuids as parseKeyIds

/**
 * The object holds the single player, its views and all retry and DRM state for the whole process;
 * the lint suppression covers keeping PlayerView and View references in this static object.
 */
@SuppressLint("StaticFieldLeak")
object IDashPlayer : PlayerInterface(), Player.Listener, CoroutineScope {
    override val TAG: String = "Dash"
    /**
     * Gate for automatic retries: play sets it true, while stop, release and every incoming
     * ExoPlaybackException set it false, and only the error branches treated as transient set it
     * back to true. The delayed retry re-reads it on the main thread, and onError stops and
     * releases the player when it is false.
     */
    internal var canRetry = true
    /**
     * Set by stop so that the IDLE state the player enters after stop() is neither logged as an
     * error nor retried; play and release clear it.
     */
    private var pendingStop = false
    internal var displayProtectionErrorShown = false
    /**
     * Only chooses which no-connectivity message and string resource onPlayerError reports, and is
     * passed on to the network error broadcast.
     */
    var requiresIPv6: Boolean = false
    /**
     * Last state handled by onPlayerStateChanged; a callback repeating this state, such as a
     * playWhenReady change while buffering, is skipped, and null lets the first callback through.
     */
    internal var currentPlaybackState: Int? = null

    /**
     * Parent of every coroutine this object launches; play cancels its children, which drops a
     * pending delayed stop or retry, while the job itself stays active for later launches.
     */
    @Suppress("JoinDeclarationAndAssignment")
    private val job: Job

    /**
     * Null until initIfNeeded and again after release; most methods use safe calls, so calls made
     * in between do nothing.
     */
    var player: ExoPlayer? = null
    /**
     * Owned here: buildDrmSessionManager releases the previous instance before creating a new one,
     * and release frees the last one.
     */
    internal var mediaDrm: FrameworkMediaDrm? = null
    /**
     * Read from preferences each time a DRM session manager is built, and only passed to the debug
     * view.
     */
    private var isL3Enforced: Boolean = false
    internal var playerQualityHelper: PlayerQualityHelper? = null
    private var playerLanguagesHelper: PlayerLanguagesHelper? = null

    /**
     * View the player currently renders into; play moves the player from it to the new view, and
     * stop and release detach it.
     */
    private var currentPlayerView: PlayerView? = null

    /**
     * Created at most once, in initIfNeeded, when the debug preference is on; release keeps it.
     */
    private var debugViewHelperDash: DashPlayerDebugHelper? = null

    /**
     * Floor in ms for the reported duration when the current item is live.
     */
    private const val BUFFER_OFFSET = 9500L
    /**
     * Retries allowed per play call; play resets remainingRetryCount to this and each
     * IDLE-triggered retry uses one.
     */
    private const val MAX_RETRY = 3
    /**
     * Wait in ms between an unexpected IDLE state and the retry it schedules.
     */
    private const val RETRY_DELAY = 2000L
    /**
     * Grace period in ms after keepPlayerOnViewChange before the player is stopped, unless play
     * runs first.
     */
    private const val SECURITY_STOP_TIME = 3000L
    /**
     * Buffering that starts less than this many ms before the end of a non-live item counts as the
     * end of playback.
     */
    private const val END_BUFFERING_MARGIN = 3000
    private var remainingRetryCount = 0

    /**
     * True when the next play must set and prepare the source itself. updateSource and retry clear
     * it after preparing; initIfNeeded, stop and release set it again.
     */
    private var needToPrepareSource = true

    /**
     * Last source built by updateSource, reused by play and retry; it becomes null when a
     * PlayerSourceUrl has no DASH URL, which makes play report the stream as unavailable.
     */
    private var mediaSource: MediaSource? = null
    /**
     * URL of mediaSource; updateSource skips rebuilding when asked for this same URL, and stop,
     * release and a forced re-init clear it so the next request rebuilds.
     */
    private var currentUrl: String? = null
    /**
     * Stored and read through setForceChannelId and getForceChannelId, and cleared by release.
     */
    internal var forceChannelId: Int? = null
    /**
     * play acts on this only when it holds a PlayerView; with any other view type play does
     * nothing after its resets.
     */
    override var playerView: View? = null
    const val NPVR_TOKEN_HEADER_KEY = "X-Fbx-Npvr-Token"

    /**
     * When set, supplies both the DRM scheme name and the license callback for
     * buildDrmSessionManager; release clears it.
     */
    var customMediaDrmCallback: OqeeMediaDrmCallBack? = null
    /**
     * Format given to the last full updateSource; it drives the end-of-buffering check, the error
     * report prefix and the subscription handling of DRM errors.
     */
    private var mediaFormat: Format? = null
    /**
     * Set by updateSource before buildMediaSource reads it; null falls into the unexpected-type
     * branch there.
     */
    private var streamType: VodStreamType? = null

    /**
     * Set by initIfNeeded; building a DASH source without a forwarded header reads it, so
     * initIfNeeded must have run first or the lateinit access throws.
     */
    private lateinit var dashChunkSourceFactory: DashChunkSource.Factory

    /**
     * When true, a need_subscription DRM error on a live stream asks the callback for a
     * subscription instead of failing; stop and release reset it.
     */
    var isCanalPlusGroup = false

    /**
     * Shared by the selector's limiting factory, the quality helper, the DRM key listener and
     * haveVideoTrackPlayable; its allowedDrmSchemes stays null until a key status arrives and is
     * reset to null for each new URL.
     */
    private val trackSelectionLimiter = AdaptiveTrackSelectionWithLimiter.TrackLimits()


    /**
     * Carries plain messages for errors raised here rather than by the player, such as a missing
     * source or an unknown stream type.
     */
    class DashPlayerException(msg: String) : Exception(msg)

    /**
     * Captures the digits after /live/ for sendErrorReport's program ID, so a URL ending in
     * /live/42/manifest.mpd gives "42"; the whole URL must match.
     */
    private val liveStreamRegex = Regex(".*/live/([0-9]+)/.*")
    /**
     * Captures two slash-separated digit groups after the replay prefix, so a path containing the
     * prefix followed by 12/34/ gives "12/34"; the whole URL must match.
     */
    private val replayStreamRegex = Regex(".*/oqee-replay-([0-9]+/[0-9]+)/.*")

    init {
        job = Job()
    }

    /**
     * Builds a new PlayerView on every call; outside picture-in-picture its SurfaceView is marked
     * secure, which keeps the video out of screenshots and non-secure displays, and the built-in
     * controller is turned off.
     */
    override fun createVideoView(context: Context, isInPipMode: Boolean): View {
        super.createVideoView(context, isInPipMode)
        return PlayerView(context).apply {
            (videoSurfaceView as? SurfaceView)?.setSecure(!isInPipMode)
            id = View.generateViewId()
            // Subtitles are drawn in white with transparent background and window and a black edge
            // color.
            subtitleView?.setStyle(CaptionStyleCompat(Color.WHITE, Color.TRANSPARENT, Color.TRANSPARENT, 2, Color.BLACK, null))
            useController = false
        }
    }

    /**
     * Launches run on background threads by default; code that touches the player or views
     * switches to Main itself.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Default

    /**
     * Without force an existing player is kept; with force the old player is stopped and released,
     * and a new player, track selector and helpers replace it.
     */
    override fun initIfNeeded(context: Context, force: Boolean, defaultStreamQuality: VideoQuality) {
        super.initIfNeeded(context, force, defaultStreamQuality)
        Log.d(TAG, "initIfNeeded: force = $force")
        if (!force && player != null) {
            Log.d(TAG, "No need to init")
            return
        }
        logInfo("Init player")
        // Shared chunk source factory without extra headers, used by buildMediaSource when no
        // header is forwarded.
        dashChunkSourceFactory = DefaultDashChunkSource.Factory(
            DefaultHttpDataSource.Factory()
        )
        // Adaptive selection goes through the limiting factory, so the limits in
        // trackSelectionLimiter cap which tracks can be chosen; switching between MIME types
        // during adaptation is allowed for both video and audio.
        val trackSelector = DefaultTrackSelector(
            context,
            AdaptiveTrackSelectionWithLimiter.LimitingFactory(0.5F, trackSelectionLimiter)
        ).apply {
            val parameters = buildUponParameters().apply {
                setAllowVideoMixedMimeTypeAdaptiveness(true)
                setAllowAudioMixedMimeTypeAdaptiveness(true)
            }.build()
            setParameters(parameters)
            setParameters(parameters as TrackSelectionParameters)
        }

        // A forced re-init on a live player releases it here; clearing currentUrl and setting
        // needToPrepareSource make the next updateSource and play rebuild and prepare the source
        // on the new player.
        player?.let {
            logWarning("player not closed before init")
            it.stop()
            it.release()
            currentUrl = null
            needToPrepareSource = true
        }

        // The new player starts with playWhenReady set, so it plays as soon as a source is
        // prepared, and this object receives its state, track, error and video-format events.
        player = ExoPlayer.Builder(context)
            .setTrackSelector(trackSelector)
            .build()
            .apply {
                playWhenReady = true
                seekTo(0, 0L)
                addListener(this@IDashPlayer)
                addAnalyticsListener(eventsListener)
            }

        // Both helpers are rebuilt around the new selector and the shared limiter, replacing any
        // earlier ones.
        playerLanguagesHelper = PlayerLanguagesHelper(trackSelector)
        playerQualityHelper = PlayerQualityHelper(trackSelectionLimiter, defaultStreamQuality)

        // A network change updates the stream quality.
        NetworkService.addListener(NetworkChangeListener())

        // Guarded by the null check, so repeated inits keep the first debug helper.
        if (SharedPrefService.readShowPlayerDebug() && debugViewHelperDash == null) {
            debugViewHelperDash = DashPlayerDebugHelper()
        }
    }

    /**
     * Treats a bare URL as a live DASH stream: the base class receives it wrapped in a
     * PlayerSourceUrl, then the full overload builds the source.
     */
    fun updateSource(url: String) {
        logInfo("updateSource: url = $url")
        super.updateSource(PlayerSourceUrl(url))
        updateSource(url, Format.LIVE)
    }

    /**
     * Only the DASH URL is used, as a live stream; when it is null the old source is dropped so
     * play reports the stream as unavailable instead of playing the previous one.
     */
    override fun updateSource(playerSourceUrl: PlayerSourceUrl) {
        logInfo("updateSource: playerSourceUrl = $playerSourceUrl")
        super.updateSource(playerSourceUrl)
        playerSourceUrl.dashUrl?.let { dashUrl ->
            updateSource(dashUrl, Format.LIVE)
        } ?: run {
            mediaSource = null
            logError("updateSource: dashUrl is null")
        }
    }

    fun seekToWhenReady(seekToMinus: Long? = null, relativePosition: Long? = null, durationMs: Long? = null, callback: (() -> Unit)? = null) {
        logInfo("Dash seekToWhenReady add callback")
        // Seeks at once when the playback state is 3, the state handled as ready below. Otherwise it stores
        // a one-shot seek, replacing any seek already pending.
        val myPlayer = player
        if (myPlayer != null && myPlayer.playbackState == Player.STATE_READY) {
            seekTo(seekToMinus, relativePosition, callback, durationMs)
        } else {
            seekCallbackReady = object : PlayerCallback {
                override fun onReady() {
                    seekTo(seekToMinus, relativePosition, callback, durationMs)
                }
            }
        }
    }

    /**
     * Called on entering READY, and by play and updateSource when the player is already READY,
     * because no state change would follow then. The general callback stays set, while the stored
     * seek clears itself in seekTo, so it runs at most once.
     */
    private fun callBackReady() {
        Log.i(TAG, "callBackReady")
        callback?.onReady()
        seekCallbackReady?.onReady()
    }

    /**
     * Records the languages as crash-report keys, then passes them to the languages helper; before
     * initIfNeeded the helper is null and only the keys are set.
     */
    override fun setAudio(
        view: View?,
        preferredAudioLanguage: String,
        selectedAudioLanguage: String
    ) {
        super.setAudio(view, preferredAudioLanguage, selectedAudioLanguage)

        FirebaseCrashlytics.getInstance().setCustomKey("dash_audio_preferred", preferredAudioLanguage)
        FirebaseCrashlytics.getInstance().setCustomKey("dash_audio_selected", selectedAudioLanguage)

        playerLanguagesHelper?.setAudio(preferredAudioLanguage, selectedAudioLanguage)
    }

    /**
     * Same flow as setAudio, for subtitle languages.
     */
    override fun setSubtitle(
        view: View?,
        preferredSubtitleLanguage: String,
        selectedSubtitleLanguage: String
    ) {
        super.setSubtitle(view, preferredSubtitleLanguage, selectedSubtitleLanguage)

        FirebaseCrashlytics.getInstance().setCustomKey("dash_subtitle_preferred", preferredSubtitleLanguage)
        FirebaseCrashlytics.getInstance().setCustomKey("dash_subtitle_selected", selectedSubtitleLanguage)

        playerLanguagesHelper?.setSubtitle(
            preferredSubtitleLanguage,
            selectedSubtitleLanguage
        )
    }

    /**
     * Passes the value to the player's device volume rather than its own gain; with no player
     * nothing changes.
     */
    override fun setVolume(volume: Int) {
        super.setVolume(volume)
        player?.setDeviceVolume(volume)
    }

    override fun showController() {
        super.showController()
        currentPlayerView?.showController()
    }

    /**
     * Returns (position, duration) in ms; negative values, such as an unset duration, are raised
     * to 0.
     */
    override fun getCurrentStreamInfos(): Pair<Long, Long> {
        var leftTime = 0L
        var duration = 0L

        player?.let {
            // Returns (0, 0) without a player or when the playback state is 1, the state handled as idle.
            if (it.playbackState != Player.STATE_IDLE) {
                leftTime = it.contentPosition.coerceAtLeast(0L)
                // For a live item with a duration of 4000, the duration is raised to BUFFER_OFFSET, 9500.
                val minimumDuration = if (it.isCurrentMediaItemLive) BUFFER_OFFSET else 0L
                duration = it.duration.coerceAtLeast(minimumDuration)
            }
        }

        return Pair(leftTime, duration)
    }

    /**
     * Returns the readable track names and the selected one; with no languages helper both are
     * empty.
     */
    override fun getSubtitles(): Pair<List<String>, String> {
        super.getSubtitles()
        return playerLanguagesHelper?.let { helper ->
            val result = mutableListOf<String>()
            var currentLanguage = ""
            // Unnamed tracks are called "Langue 1", "Langue 2" and so on, by 1-based index. A
            // track with bit 64 in its role flags is listed as QAD. The current language stays "" when no track
            // is selected.
            helper.subtitleTracks.forEachIndexed { index, trackData ->
                val roleFlags = trackData.format.roleFlags
                val languageName = trackData.format.language
                    ?: "Langue %d".format(index + 1)
                val readableName = if (C.ROLE_FLAG_CAPTION == (roleFlags and C.ROLE_FLAG_CAPTION)) {
                    SubtitleLanguage.QAD.name
                } else {
                    languageName
                }
                result.add(readableName)
                if (trackData.selected) {
                    currentLanguage = readableName
                }
            }
            Pair(result, currentLanguage)
        } ?: Pair(listOf(), "")
    }

    /**
     * Names follow the same numbering as getSubtitles for unnamed tracks, the list keeps the
     * helper's audio track order, and if several tracks are selected the last one becomes the
     * current language.
     */
    override fun getAudios(): Pair<List<String>, String> {
        super.getAudios()
        return playerLanguagesHelper?.let { helper ->
            val result = mutableListOf<String>()
            var currentLanguage = ""
            helper.audioTracks.forEachIndexed { index, trackData ->
                val roleFlags = trackData.format.roleFlags
                val languageName = trackData.format.language
                    ?: "Langue %d".format(index + 1)
                // Bit 512 in the role flags takes precedence and names the track QAD. An "und" name becomes
                // QAA.
                val readableName = when {
                    roleFlags and C.ROLE_FLAG_DESCRIBES_VIDEO == C.ROLE_FLAG_DESCRIBES_VIDEO -> AudioLanguage.QAD.name
                    languageName == "und" -> AudioLanguage.QAA.name
                    else -> languageName
                }
                result.add(readableName)
                if (trackData.selected) {
                    currentLanguage = readableName
                }
            }
            Pair(result, currentLanguage)
        } ?: Pair(listOf(), "")
    }

    /**
     * Each call launches its own delayed stop, and play cancels all of them at once through the
     * shared job; the stop runs on Main because it touches the player and views.
     */
    override fun keepPlayerOnViewChange() {
        launch(Dispatchers.Default) {
            // stops the player unless play() cancels this job in time
            delay(SECURITY_STOP_TIME)
            withContext(Dispatchers.Main) {
                stop()
            }
        }
    }

    /**
     * Attaches the prepared source to playerView and starts playback: it cancels pending
     * coroutines, reports a missing source, resets the crash keys and retry state, prepares the
     * source only when asked to, and moves rendering from the previous view.
     */
    override fun play(callback: PlayerCallback?) {
        super.play(callback)
        // Cancels delayed stops from keepPlayerOnViewChange, pending IDLE retries and any other
        // work still running under the job.
        job.cancelChildren(CancellationException("Play ask to keep player playing"))
        val source = mediaSource
        if (source != null) {
            logInfo("play: media source url = ${source.mediaItem.mediaId}")
        } else {
            val message = "play: mediaSource is null, not playing"
            // Code 0 with no report; canRetry still holds its value from before this call, so
            // after stop it is false and onError also stops and releases the player.
            onError(0, message, R.string.player_error_stream_unavailable, false, DashPlayerException(message), false, false)
            return
        }

        //Reset exoplayer errors
        FirebaseCrashlytics.getInstance().run {
            setCustomKey("last_active_player", "dash")
            setCustomKey("dash_url", source.mediaItem.mediaId)
            setCustomKey("http_url", "")
            setCustomKey("exception_renderer", "")
            setCustomKey("dash_state", "")
            setCustomKey("dash_audio", "")
            setCustomKey("dash_subtitle", "")
        }

        // Each play starts a fresh retry budget of MAX_RETRY and clears the stop and end markers
        // that keep an IDLE state from counting as an error.
        pendingStop = false
        ended = false
        canRetry = true
        remainingRetryCount = MAX_RETRY

        (playerView as? PlayerView)?.let { view ->
            player?.let { player ->
                if (needToPrepareSource) {
                    // resetPosition true starts the source from its default position; the flag
                    // then stays false until stop, release or a re-init.
                    player.setMediaSource(source, true)
                    player.prepare()
                    needToPrepareSource = false
                }
                // Moves the video surface from the previous view, null on the first play, to this
                // one without re-preparing the source.
                PlayerView.switchTargetView(player, currentPlayerView, view)
                player.playWhenReady = true
            }

            currentPlayerView = view

            // Starts the debug overlay with the current DRM instance when the debug helper exists.
            debugViewHelperDash?.startDebugView(view, mediaDrm, isL3Enforced)

            // Posted so it runs after layout, when the view has its measured size; a 1920 by 1080
            // view gives bounds (0, 0, 1920, 1080) for quality selection.
            view.post {
                playerQualityHelper?.let { helper ->
                    val bounds = Rect(0, 0, view.width, view.height)
                    helper.displayRect = bounds
                    helper.updateStreamQuality(bounds)
                }
            }

            // If the player is already READY no state change will fire, so the ready callbacks run
            // here.
            if (view.player?.playbackState == Player.STATE_READY) {
                callBackReady()
            }
        }
    }

    /**
     * Only toggles playWhenReady; the source, position and view stay as they are.
     */
    override fun resume() {
        super.resume()
        logInfo("resume")
        player?.playWhenReady = true
    }

    override fun pause() {
        super.pause()
        logInfo("pause")
        player?.playWhenReady = false
    }

    /**
     * Stops playback but keeps the player, DRM instance, helpers and mediaSource; because
     * needToPrepareSource is set, the next play sets and prepares the last source again.
     */
    override fun stop() {
        super.stop()
        logInfo("stop")
        // canRetry false makes a retry already scheduled skip its retry() call, and pendingStop
        // marks the IDLE that player.stop() causes as expected.
        canRetry = false
        pendingStop = true

        needToPrepareSource = true

        player?.playWhenReady = false
        player?.stop()
        currentPlayerView?.player = null
        currentPlayerView = null
        debugViewHelperDash?.stopDebug()
        // Clearing currentUrl makes updateSource rebuild even when given the same URL again.
        currentUrl = null
        isCanalPlusGroup = false
    }

    /**
     * Tears down playback: after it, initIfNeeded must build a new player before anything plays,
     * and callbacks, DRM state and flags return to their defaults. mediaSource,
     * playerQualityHelper and the debug helper are not cleared.
     */
    override fun release() {
        super.release()
        logInfo("release")
        // Removed before the history is cleared, so no format event is recorded during the
        // teardown.
        player?.removeAnalyticsListener(eventsListener)
        videoFormatsHistory.clear()
        player?.playWhenReady = false
        currentPlayerView?.player = null
        currentPlayerView = null
        player?.stop()
        player?.release()
        player = null
        playerLanguagesHelper = null
        // The DRM instance is created and owned by this object, so it is released here and not by
        // the player.
        mediaDrm?.release()
        mediaDrm = null
        callback = null
        seekCallbackReady = null
        customMediaDrmCallback = null
        canRetry = false
        pendingStop = false
        forceChannelId = null
        currentUrl = null
        needToPrepareSource = true
        isCanalPlusGroup = false
    }

    /**
     * Set when playback reaches ENDED so a later IDLE is not treated as an error; play clears it.
     */
    private var ended = false

    /**
     * Acts only when the state differs from currentPlaybackState, so playWhenReady changes within
     * one state are ignored. ENDED and near-end buffering call onEnded, READY runs the ready
     * callbacks, and an unexpected IDLE may schedule a retry.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        Log.d(TAG, "onPlayerStateChanged state:$playbackState playWhenReady:$playWhenReady")
        val crashlytics = FirebaseCrashlytics.getInstance()
        val previousState = currentPlaybackState
        if (previousState == null || playbackState != previousState) {
            when (playbackState) {
                Player.STATE_ENDED -> {
                    crashlytics.setCustomKey("dash_state", "ended")
                    logInfo("stream ended, callbacks onEnded()")
                    ended = true
                    callback?.onEnded()
                }
                Player.STATE_BUFFERING -> {
                    crashlytics.setCustomKey("dash_state", "buffering")
                    logInfo("buffering at ${player?.contentPosition} for duration ${player?.duration}")
                    val duration = player?.duration ?: 0L
                    val leftTime = player?.contentPosition ?: 0L
                    // Example: a VOD item of 600000 ms that starts buffering at 598500 has 1500
                    // left, under the 3000 margin, so onEnded is called; live items and durations
                    // of 0 or below are skipped.
                    if (mediaFormat != Format.LIVE && duration > 0L && (duration - leftTime < END_BUFFERING_MARGIN)) {
                        Log.i(TAG, "buffering at end, callbacks onEnded()")
                        callback?.onEnded()
                    }
                }
                Player.STATE_IDLE -> {
                    crashlytics.setCustomKey("dash_state", "idle")
                    // IDLE after stop or after the end is expected; any other IDLE means playback
                    // failed and is logged as an error.
                    if (!pendingStop && !ended) {
                        //Idle is not normal so raise a warning.
                        val exceptionMsg = "Player DASH caught IDLE state for format $mediaFormat at url ${mediaSource?.mediaItem?.mediaId}"
                        logging.logError(TAG, exceptionMsg, Exception(exceptionMsg))
                        logInfo("canRetry: $canRetry remainingRetryCount: $remainingRetryCount")
                        // A retry needs canRetry, set by play or by onPlayerError for transient
                        // errors, and at least one video track that haveVideoTrackPlayable
                        // accepts.
                        if (canRetry && haveVideoTrackPlayable()) {
                            if (remainingRetryCount > 0) {
                                logWarning("Retry playback for $mediaFormat with url ${mediaSource?.mediaItem?.mediaId}, remainingRetryCount = $remainingRetryCount")
                                // With MAX_RETRY at 3, the fourth unexpected IDLE after a play
                                // finds the count at 0 and gives up.
                                remainingRetryCount--
                                launch(Dispatchers.Default) {
                                    // The retry runs on Main after RETRY_DELAY and re-checks
                                    // canRetry, so a stop during the wait, or play cancelling the
                                    // job's children, prevents it.
                                    delay(RETRY_DELAY)
                                    withContext(Dispatchers.Main) {
                                        if (canRetry) retry()
                                    }
                                }
                            } else {
                                logInfo("Max retry reached")
                            }
                        } else {
                            logInfo("Can't retry")
                        }
                    }
                }
                Player.STATE_READY -> {
                    crashlytics.setCustomKey("dash_state", "ready")
                    logInfo("stream ready")
                    // Runs each time READY is entered, for example again after a rebuffer, so the
                    // general callback can fire more than once.
                    callBackReady()
                }
                else -> Unit
            }
        }
        // Stored after handling so the next callback compares against it.
        currentPlaybackState = playbackState
    }

    /**
     * Both helpers update from the new tracks; getAudios and getSubtitles read their track lists
     * from these helpers.
     */
    override fun onTracksChanged(tracks: Tracks) {
        playerQualityHelper?.onTracksChanged(tracks)
        playerLanguagesHelper?.onTracksChanged(tracks)
    }

    /**
     * Called when the display output is not protected enough for the DRM keys.
     */
    private fun onDisplayProtectionError() {
        launch(Dispatchers.Default) {
            // Reports it once unless it is fatal; see OnDisplayProtectionError.kt.
            net.soldenia.core.services.player.onDisplayProtectionError()
        }
    }

    /**
     * Seek to the position relative to the live stream duration
     * @param seekToMinus Time to seek in ms relative to the live (e. g. seekToMinus=30000 will seek 30s before the live)
     * @param relativePosition Position to seek in 1/10000 of the duration (e. g. if the duration of the video stream is 60s, relativePosition=5000 will seek to 30s)
     * @param callback callback invoked once the seek has been requested
     * @param durationMs Position to seek in ms from the start, used when both of the above are null
     */
    private fun seekTo(seekToMinus: Long?, relativePosition: Long?, callback: (() -> Unit)? = null, durationMs: Long? = null) {
        // seekToMinus wins over relativePosition. With a duration of 120000, seekToMinus 20000 seeks to
        // 100000. relativePosition 2500 seeks to 2500 * 120000 / 10000 = 30000, multiplying first
        // so no precision is lost.
        player?.let { exoPlayer ->
            val newPosition = seekToMinus?.let {
                exoPlayer.duration - seekToMinus
            } ?: relativePosition?.let {
                relativePosition * exoPlayer.duration / 10000
            } ?: durationMs
            newPosition?.let {
                logInfo("Dash Ready to seek to: $newPosition")
                exoPlayer.seekTo(newPosition)
            }
                ?: logWarning("seekTo: seek position cannot be computed because both seekToMinus and relativePosition are null")
        }
        // invoked even when there is no player
        callback?.invoke()
        // Clearing the stored seek here makes it one-shot, including when seekToWhenReady calls
        // seekTo directly.
        this@IDashPlayer.seekCallbackReady = null
    }

    /**
     * Seeks to a position equal to the current duration, the end of the current window, and
     * resumes playback.
     */
    fun backToLive() {
        player?.let {
            it.seekTo(it.duration)
            it.playWhenReady = true
        }
    }

    /**
     * Pending seek from seekToWhenReady; a newer request replaces it, and seekTo and release clear
     * it.
     */
    private var seekCallbackReady: PlayerCallback? = null

    /**
     * Records each video input format so a decoder initialization failure can log the sequence of
     * formats; the history is cleared on each new URL and on release.
     */
    private val eventsListener: AnalyticsListener = object : AnalyticsListener {
        override fun onVideoInputFormatChanged(
            eventTime: AnalyticsListener.EventTime,
            format: com.google.android.exoplayer2.Format,
            decoderReuseEvaluation: DecoderReuseEvaluation?
        ) {
            videoFormatsHistory.add(format)
        }
    }

    /**
     * Common error exit. With canRetry false the player is stopped and released first; a report is
     * sent when sendReport is set; a fromRetry call ends there, and otherwise the error is logged
     * and the callback notified on Main with the code and string resource.
     */
    fun onError(
        errorCode: Int,
        errorMessage: String?,
        errorRes: Int,
        isDecoderError: Boolean,
        error: Exception,
        fromRetry: Boolean = false,
        sendReport: Boolean = true
    ) {
        // Read before stopAndRelease runs, so the notification goes to the callback that was set
        // when the error happened, even if the teardown clears the field.
        val playerCallback = callback

        if (!canRetry) {
            stopAndRelease()
        }

        if (sendReport) {
            sendErrorReport(errorCode, errorMessage, error)
        }

        if (fromRetry) {
            return
        }

        logError(error.toString())
        FirebaseCrashlytics.getInstance().setCustomKey("dash_error_code", Integer.toString(errorCode))
        if (sendReport) {
            logging.logError(
                TAG,
                "[ERR] $TAG DASH ERROR #$errorCode: $errorMessage",
                error
            )
        }

        // The notification runs on Main through this object's scope, after the stop and the report
        // above.
        launch(Dispatchers.Main) {
            notifyError(playerCallback, errorCode, errorRes, isDecoderError)
        }
    }

    /**
     * Keeps trackSelectionLimiter.allowedDrmSchemes in step with the DRM key statuses: usable keys
     * are added once, expired keys are removed, and a key whose output is not allowed starts the
     * display protection handling. After the first event the list is non-null, so
     * haveVideoTrackPlayable starts checking key IDs.
     */
    private val onKeyStatusChangeListener =
        ExoMediaDrm.OnKeyStatusChangeListener { _, sessionId, exoKeyInformation, _ ->
            logInfo("New key status for sessionId = ${toHexString(sessionId)}")
            // A 16-byte key ID gives 32 hex digits; dashes inserted at 8, 13, 18 and 23, each
            // index counting the dashes before it, give the 8-4-4-4-12 UUID form, so
            // 00112233445566778899aabbccddeeff becomes 00112233-4455-6677-8899-aabbccddeeff.
            val drmKeysAndStatus = exoKeyInformation.map { exoKeyInfo ->
                return@map Pair(
                    // STATUS_USABLE = 0, STATUS_EXPIRED = 1, STATUS_OUTPUT_NOT_ALLOWED = 2,
                    exoKeyInfo.statusCode,
                    UUID.fromString(
                        StringBuilder(toHexString(exoKeyInfo.keyId))
                            .insert(8, "-")
                            .insert(13, "-")
                            .insert(18, "-")
                            .insert(23, "-")
                            .toString()
                    )
                )
            }
            // Starts from the current list so that keys not named in this event keep their place.
            val listEncryptionKeys = trackSelectionLimiter.allowedDrmSchemes?.toMutableList() ?: mutableListOf()
            drmKeysAndStatus.forEach {
                Log.d(TAG, "on receive key ${it.second} with status ${it.first}")
                when (it.first) {
                    0 -> {
                        logWarning("key ${it.second} is now usable")
                        if (!listEncryptionKeys.contains(it.second)) listEncryptionKeys.add(it.second)
                    }

                    1 -> {
                        logWarning("key ${it.second} is now expired")
                        listEncryptionKeys.remove(it.second)
                    }

                    2 -> {
                        logWarning("key ${it.second} is not allowed")
                        onDisplayProtectionError()
                    }
                }
            }
            // Written back even when nothing changed, which turns a null list into an empty or
            // filled one.
            trackSelectionLimiter.allowedDrmSchemes = listEncryptionKeys.toList()
        }

    /**
     * Only logs DRM events, printing the session ID and data as hex.
     */
    private val onDrmEventListener =
        ExoMediaDrm.OnEventListener { _, sessionId, event, extra, data ->
            logInfo("New event received: sessionId = ${sessionId?.let { toHexString(it) }}, event = $event, extra = ${extra}, data = ${data?.let { toHexString(it) }}")
        }

    /**
     * Only logs the new expiry time; key expiry as such reaches the key status listener.
     */
    private val onDrmKeyExpirationListener =
        ExoMediaDrm.OnExpirationUpdateListener { _, sessionId, expirationTimeMs ->
            logInfo("Expiration update: sessionId = ${toHexString(sessionId)}, expirationTimeMs = ${Date(expirationTimeMs)}")
        }

    /**
     * Creates the DRM instance for a DASH source and wraps it in a multi-session manager; null
     * means the source is built without this manager. The scheme name comes from
     * customMediaDrmCallback or defaults to "widevine", known names match case-insensitively, and
     * any other value is parsed as a UUID string.
     */
    private fun buildDrmSessionManager(manifestUri: String): DrmSessionManager? {
        // Releases the instance made for the previous source before making a new one.
        mediaDrm?.release()
        mediaDrm = null
        val drmType = customMediaDrmCallback?.drm ?: "widevine"
        val drmUuid: UUID = when (Ascii.toLowerCase(drmType)) {
            "playready" -> C.PLAYREADY_UUID
            "widevine" -> C.WIDEVINE_UUID
            "clearkey" -> C.CLEARKEY_UUID
            else -> {
                // An unparsable scheme name yields null, and the elvis below returns null, so the
                // stream gets no manager from here.
                try {
                    UUID.fromString(drmType)
                } catch (e: RuntimeException) {
                    null
                }
            }
        } ?: return null
        // A scheme the device lacks also gives no manager; creation failures below are caught and
        // end the same way.
        if (!MediaDrm.isCryptoSchemeSupported(drmUuid)) {
            logError("Crypto scheme '$drmUuid' is not supported")
            return null
        }
        val frameworkMediaDrm = try {
            FrameworkMediaDrm.newInstance(drmUuid)
        } catch (e: Exception) {
            logError("Unable to create ExoMediaDrm instance for crypto scheme '$drmUuid'", e)
            null
        } ?: return null

        frameworkMediaDrm.setOnKeyStatusChangeListener(onKeyStatusChangeListener)
        frameworkMediaDrm.setOnEventListener(onDrmEventListener)
        frameworkMediaDrm.setOnExpirationUpdateListener(onDrmKeyExpirationListener)
        // When the preference is on, the securityLevel property is set to L3 on the new instance
        // before the manager uses it; the flag is also shown in the debug view.
        isL3Enforced = SharedPrefService.readEnforceWidevineL3()
        if (isL3Enforced) {
            frameworkMediaDrm.setPropertyString("securityLevel", "L3")
        }
        mediaDrm = frameworkMediaDrm

        // Multi-session lets several sessions be open at once, for example one per key, and
        // license load errors go through DrmLoadErrorPolicy. Without a custom callback, the
        // default one gets the manifest URI and a token provider that yields "" when getToken5
        // returns null.
        return DefaultDrmSessionManager.Builder()
            .setUuidAndExoMediaDrmProvider(drmUuid, ExoMediaDrm.AppManagedProvider(frameworkMediaDrm))
            .setMultiSession(true)
            .setLoadErrorHandlingPolicy(DrmLoadErrorPolicy())
            .build(
                customMediaDrmCallback ?: OqeeMediaDrmCallBack(
                    manifestUri,
                    { getToken5() ?: "" },
                    ::tokenPromo
                )
            )
    }

    fun getForceChannelId() = forceChannelId

    /**
     * Re-attaches the last source without resetting the position, so playback resumes near where
     * it failed; with no player or no source it only warns.
     */
    internal fun retry() {
        notNullPair(player, mediaSource)?.let { (player, mediaSource) ->
            logInfo("Do retry")
            player.setMediaSource(mediaSource, false)
            player.prepare()
            needToPrepareSource = false
            player.playWhenReady = true
        } ?: logWarning("Can't retry because of player=$player or mediaSource=$mediaSource")
    }

    fun setForceChannelId(channelId: Int?) {
        forceChannelId = channelId
    }

    /**
     * Applies the language preferences to the track selector, records the type and format, then
     * builds and prepares a new source unless the URL is already loaded. streamType is set before
     * buildMediaSource, which reads it, and without a player only the preferences and fields
     * change.
     */
    fun updateSource(
        url: String,
        format: Format?,
        subtitles: Map<String, String>? = null,
        type: VodStreamType = VodStreamType.DASH,
        fwdAuthorization: Pair<String, String>? = null
    ) {
        logInfo("updateSource: url = $url, format = $format, type = ${type}")

        // setup track selection
        playerLanguagesHelper?.let {
            val preferredAudio = preferredAudioLanguage
            val selectedAudio = selectedAudioLanguage
            val preferredSubtitle = preferredSubtitleLanguage
            val selectedSubtitle = selectedSubtitleLanguage
            it.setAudio(preferredAudio, selectedAudio)
            it.setSubtitle(preferredSubtitle, selectedSubtitle)

            // an explicit selection takes precedence over the preference
            val audioLanguage = if (selectedAudio != "") selectedAudio else preferredAudio
            val subtitleLanguage = if (selectedSubtitle != "") selectedSubtitle else preferredSubtitle

            val parametersBuilder = it.trackSelector.buildUponParameters()
            // Audio mapping: "QAA" becomes "und", "AUTO" means no preference, "QAD" asks for
            // Locale("FRA").language, which is "fra", and any other code goes through Locale, so
            // "deu" stays "deu".
            parametersBuilder.setPreferredAudioLanguage(
                when {
                    audioLanguage.equals(AudioLanguage.QAA.name, ignoreCase = true) -> "und"
                    audioLanguage == AudioLanguage.AUTO.name -> null
                    audioLanguage.equals(AudioLanguage.QAD.name, ignoreCase = true) -> Locale(AudioLanguage.FRA.name).language
                    else -> Locale(audioLanguage).language
                }
            )
            // The describes-video role is requested only when the language is exactly "QAD";
            // otherwise 0 sets no preferred role.
            parametersBuilder.setPreferredAudioRoleFlags(if (audioLanguage == AudioLanguage.QAD.name) C.ROLE_FLAG_DESCRIBES_VIDEO else 0)
            // NONE clears the preferred text language; other names go through Locale like the
            // audio ones.
            parametersBuilder.setPreferredTextLanguage(
                if (subtitleLanguage == SubtitleLanguage.NONE.name) null else Locale(
                    subtitleLanguage
                ).language
            )
            // QAD prefers caption-role tracks, any other language prefers subtitle-role tracks,
            // and NONE asks for no role.
            parametersBuilder.setPreferredTextRoleFlags(when {
                subtitleLanguage == SubtitleLanguage.NONE.name -> 0
                subtitleLanguage.equals(SubtitleLanguage.QAD.name, ignoreCase = true) -> C.ROLE_FLAG_CAPTION
                else -> C.ROLE_FLAG_SUBTITLE
            })
            // Applied before a new source is built, so its first track selection already uses
            // these preferences.
            it.trackSelector.setParameters(parametersBuilder.build())
        }
        streamType = type
        this.mediaFormat = format

        // Same URL: nothing is rebuilt, but the ready callbacks fire at once when the player is
        // READY, since no new state change would come.
        if (url == currentUrl) {
            player?.takeIf { it.playbackState == Player.STATE_READY }?.let {
                callBackReady()
            }
            return
        }

        // A new source starts with no known keys, so haveVideoTrackPlayable accepts every track
        // until key statuses arrive; the format history restarts too.
        trackSelectionLimiter.allowedDrmSchemes = null
        videoFormatsHistory.clear()

        // Without a player nothing is built, and mediaSource and currentUrl keep their old values.
        player?.let { player ->
            val source = buildMediaSource(Uri.parse(url), fwdAuthorization)
            val sourceWithSubtitles = if (subtitles != null) {
                addSubtitles(source, subtitles)
            } else source

            // Prepared here, so play only attaches the view; clearing needToPrepareSource stops
            // play from setting the source a second time.
            player.setMediaSource(sourceWithSubtitles, true)
            player.prepare()
            needToPrepareSource = false
            mediaSource = sourceWithSubtitles
            currentUrl = url
            if (player.playbackState == Player.STATE_READY) {
                logInfo("updateSource: stream already ready for url $url ")
                callBackReady()
            }
        }
    }

    /**
     * Builds a DASH or progressive media source for [streamUri], optionally sending
     * [fwdAuthorization] as a header on every request.
     */
    private fun buildMediaSource(
        streamUri: Uri,
        fwdAuthorization: Pair<String, String>?
    ): MediaSource {
        // Every request for the stream uses this factory, so the forwarded header goes on
        // manifest, segment and progressive requests alike.
        val mediaDataSourceFactory = DefaultHttpDataSource.Factory().apply {
            fwdAuthorization?.let { setDefaultRequestProperties(mapOf(it.first to it.second)) }
        }
        // HTTP builds a progressive source and DASH a DASH source with DRM; anything else,
        // including a null type, is reported as error 4000 and then built as progressive anyway.
        val result = when (streamType) {
            VodStreamType.HTTP -> {
                val extractorsFactory = DefaultExtractorsFactory()
                val drmSessionManagerProvider = DefaultDrmSessionManagerProvider()
                val loadErrorHandlingPolicy = DefaultLoadErrorHandlingPolicy()
                val mediaItem = MediaItem.fromUri(streamUri)
                // The loader checks whether to keep loading after every 1024 * 1024 bytes, one
                // MiB.
                ProgressiveMediaSource.Factory(mediaDataSourceFactory, extractorsFactory)
                    .setDrmSessionManagerProvider(drmSessionManagerProvider)
                    .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
                    .setContinueLoadingCheckIntervalBytes(1024 * 1024)
                    .createMediaSource(mediaItem)
            }

            VodStreamType.DASH -> {
                // With a header, the chunk source gets its own factory that carries it; without
                // one, the shared factory from initIfNeeded is reused.
                val dashFactory = DashMediaSource.Factory(
                    if (fwdAuthorization != null) DefaultDashChunkSource.Factory(mediaDataSourceFactory) else dashChunkSourceFactory,
                    mediaDataSourceFactory
                ).apply {
                    setLoadErrorHandlingPolicy(DashLoadErrorPolicy())
                    val streamUrl: String = streamUri.toString()
                    // The DRM manager is set only when buildDrmSessionManager returns one;
                    // otherwise the factory keeps its default DRM handling.
                    buildDrmSessionManager(streamUrl)?.let { drmSessionManager ->
                        setDrmSessionManagerProvider {
                            drmSessionManager
                        }
                    }
                }

                dashFactory.createMediaSource(MediaItem.fromUri(streamUri))
            }

            else -> {
                val message = "unexpected stream type: ${streamType}"
                // Sent with a report and fromRetry false, so the callback is notified even though
                // a source is still returned below.
                onError(
                    4000,
                    message,
                    0,
                    false,
                    DashPlayerException(message)
                )
                val extractorsFactory = DefaultExtractorsFactory()
                val drmSessionManagerProvider = DefaultDrmSessionManagerProvider()
                val loadErrorHandlingPolicy = DefaultLoadErrorHandlingPolicy()
                val mediaItem = MediaItem.fromUri(streamUri)
                ProgressiveMediaSource.Factory(mediaDataSourceFactory, extractorsFactory)
                    .setDrmSessionManagerProvider(drmSessionManagerProvider)
                    .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
                    .setContinueLoadingCheckIntervalBytes(1024 * 1024)
                    .createMediaSource(mediaItem)
            }
        }
        return result
    }

    /**
     * Each usable subtitle becomes a side-loaded single-sample source merged with the stream; two
     * entries give Merging(Merging(stream, first), second), in the map's iteration order.
     */
    private fun addSubtitles(
        streamSource: MediaSource,
        subtitles: Map<String, String>
    ): MediaSource {
        var finalStreamSource = streamSource
        DefaultHttpDataSource.Factory().let { subFactory ->
            subtitles.forEach { (subLang, subUrl) ->
                val mime = when {
                    // The MIME type comes only from how the URL ends, with case kept, so "a.VTT"
                    // or a URL with a query after ".vtt" is skipped with a warning.
                    subUrl.endsWith(".vtt") -> "text/vtt"
                    subUrl.endsWith(".ttml") -> "application/ttml+xml"
                    else -> {
                        logWarning("Expecting .vtt or .ttml subtitle extension but have : $subUrl")
                        null
                    }
                }
                if (mime != null) {
                    val subtitleConfiguration = MediaItem.SubtitleConfiguration.Builder(Uri.parse(subUrl)).apply {
                        setMimeType(mime)
                        setLanguage(subLang)
                    }.build()
                    val loadErrorHandlingPolicy = DefaultLoadErrorHandlingPolicy()
                    // Load errors end the subtitle track instead of failing playback.
                    SingleSampleMediaSource.Factory(subFactory)
                        .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
                        .setTreatLoadErrorsAsEndOfStream(true)
                        .createMediaSource(subtitleConfiguration, -9223372036854775807L).let {
                        finalStreamSource = MergingMediaSource(finalStreamSource, it)
                    }
                }
            }
        }

        return finalStreamSource
    }

    /**
     * Maps an ExoPlaybackException to a code, message, string resource and report flag, then calls
     * onError. canRetry is cleared first; transient failures set it back and return early while
     * retries remain, leaving the retry to the IDLE branch of onPlayerStateChanged. Some branches
     * recover or hand off to the callback and return without onError.
     */
    override fun onPlayerError(error: PlaybackException) {
        if (error is ExoPlaybackException) {
            var errorMessage = error.message
            var errorCode: Int
            var exception: Exception = error
            var isDecoderError = false
            var sendReport = true
            var errorRes: Int

            val crashlytics = FirebaseCrashlytics.getInstance()
            logError("ExoPlaybackException: ${error.type} / ${error.message}")
            crashlytics.setCustomKey("exception_type", Integer.toString(error.type))
            error.rendererFormat?.let {
                crashlytics.setCustomKey("exception_renderer", it.toString())
            }

            canRetry = false

            when (error.type) {
                ExoPlaybackException.TYPE_SOURCE -> {
                    val sourceException = error.sourceException
                    exception = sourceException
                    logError("Source exception: $sourceException")
                    // The order of these checks matters: the invalid response code and content
                    // type exceptions are subclasses of HttpDataSourceException and would
                    // otherwise land in its branch.
                    when (sourceException) {
                        is HttpDataSource.InvalidResponseCodeException -> {
                            val dataSpec = sourceException.dataSpec
                            logError("http url: ${dataSpec.httpMethodString} ${dataSpec.uri}")
                            crashlytics.setCustomKey("http_url", dataSpec.uri.toString())
                            logError("http error: code=${sourceException.responseCode}")
                            logError("http error: msg=${sourceException.responseMessage}")
                            logError("http error: headers=${sourceException.headerFields}")
                            // The HTTP status is offset by 2000, so 404 gives 2404; only 404 and
                            // 502 are marked retryable.
                            errorCode = sourceException.responseCode + 2000
                            errorMessage = "HTTP ${sourceException.responseCode}"
                            val responseCode = sourceException.responseCode
                            if (responseCode != 404 && responseCode != 502) {
                                if (responseCode in 400..500) {
                                    canRetry = false
                                }
                            } else {
                                canRetry = true
                            }
                            errorRes = 0
                        }
                        is HttpDataSource.InvalidContentTypeException -> {
                            logError("http invalid content type: ${sourceException.contentType}")
                            errorCode = 1001
                            canRetry = false
                            errorMessage = "HTTP bad content type"
                            errorRes = 0
                        }
                        is HttpDataSource.HttpDataSourceException -> {
                            val dataSpec = sourceException.dataSpec
                            logError("http url: ${dataSpec.httpMethodString} ${dataSpec.uri}")
                            logError("cause: ${sourceException.cause}")
                            crashlytics.setCustomKey("http_url", dataSpec.uri.toString())
                            // The base code comes from the exception type and is then offset by the cause: a
                            // refused connection on base 1010 reports 1011, and an unlisted cause
                            // reports 1019.
                            errorCode = when (sourceException.type) {
                                1 -> 1010
                                2 -> 1030
                                3 -> 1020
                                else -> 1040
                            }

                            when (val cause = sourceException.cause) {
                                is ConnectException -> {
                                    errorCode += 1
                                    errorRes = R.string.player_error_connection_failed
                                    exception = cause
                                    errorMessage = "Connection failed"
                                    sendReport = false
                                }
                                is SocketTimeoutException -> {
                                    errorCode += 2
                                    errorRes = R.string.player_error_connection_timeout
                                    exception = cause
                                    errorMessage = "Timeout"
                                    sendReport = false
                                }
                                is MalformedURLException -> {
                                    errorCode += 3
                                    exception = cause
                                    errorRes = R.string.player_error_invalid_url
                                    errorMessage = "Invalid URL"
                                    sendReport = true
                                }
                                is UnknownHostException -> {
                                    errorCode += 4
                                    errorRes = R.string.player_error_dns
                                    exception = cause
                                    errorMessage = "DNS error"
                                    sendReport = false
                                }
                                else -> {
                                    errorCode += 9
                                    errorRes = 0
                                    sendReport = true
                                }
                            }

                            // runBlocking waits on the calling thread for the connectivity check.
                            // When offline, error 1050 is raised without a report and the network
                            // error is broadcast, replacing the code computed above.
                            val isOnline = runBlocking { NetworkService.isOnline() }
                            if (!isOnline) {
                                onError(
                                    1050,
                                    if (requiresIPv6) {
                                        "IPv6 connectivity is unavailable"
                                    } else {
                                        "No internet connectivity"
                                    },
                                    if (requiresIPv6) {
                                        R.string.player_error_no_ipv6_connectivity
                                    } else {
                                        R.string.player_error_no_connectivity
                                    },
                                    false,
                                    exception,
                                    false,
                                    false
                                )
                                AuthService.broadcastNoNetworkError(requiresIPv6)
                                return
                            }
                        }
                        is ParserException -> {
                            // Only this exact message text marks a missing presentation
                            // description as 1060; any other parse failure is 1061 with the
                            // original message.
                            if ((sourceException.message ?: "").contains("inputStream does not contain a valid media presentation description")) {
                                errorCode = 1060
                                errorRes = R.string.player_error_stream_unavailable
                                errorMessage = "Stream unavailable"
                            } else {
                                errorCode = 1061
                                errorRes = 0
                            }
                        }
                        is BehindLiveWindowException -> {
                            // this error must be managed to go back to live stream
                            errorMessage = "Behind live window"
                            player?.let { exoPlayer ->
                                val sourceUrl = mediaSource
                                logError("BehindLiveWindowException: position = ${exoPlayer.currentPosition}, duration = ${exoPlayer.duration}, content buffered position = ${exoPlayer.contentBufferedPosition}, buffered position = ${exoPlayer.bufferedPosition}, total buffered duration = ${exoPlayer.totalBufferedDuration}, mediaSource = $sourceUrl => going back to live", sourceException.cause)
                                // Jumps back to the default position and re-prepares in place, so
                                // this error never reaches the callback.
                                exoPlayer.seekToDefaultPosition()
                                exoPlayer.prepare()

                                // After re-preparing, a negative position with a positive duration
                                // and a known source is logged as the normal case; anything else
                                // is still reported as 1070.
                                if (exoPlayer.currentPosition < 0L && exoPlayer.duration > 0L && sourceUrl != null) {
                                    logInfo("BehindLiveWindowException: nominal case, no error reporting.")
                                } else {
                                    sendErrorReport(1070, "Behind live window", exception)
                                }
                                return
                            }
                            // Reached only when there is no player to recover.
                            errorRes = R.string.player_error_behind_live_window
                            errorCode = 1070
                        }
                        is DrmSession.DrmSessionException -> {
                            logError("DrmSessionException: $sourceException")
                            // Unwraps the cause chain one level at a time: no callback exception
                            // gives 1089, a callback exception without a request exception gives
                            // 1088, a request exception without an ApiException gives 1087, and an
                            // ApiException is mapped by handleDrmApiException.
                            if (exception.cause is MediaDrmCallbackException) {
                                exception = exception.cause as MediaDrmCallbackException
                                if (exception.cause is OqeeMediaDrmCallBack.DrmRequestException) {
                                    exception =
                                        exception.cause as OqeeMediaDrmCallBack.DrmRequestException
                                    if (exception.cause is ApiException) {
                                        // A null result means the callback has taken over, for a
                                        // parental code or a subscription, so no error is raised.
                                        val res = handleDrmApiException(exception.cause as ApiException) ?: return
                                        errorCode = res.first
                                        errorMessage = res.second
                                        errorRes = res.third
                                    } else {
                                        errorCode = 1087
                                        errorRes = R.string.player_error_drm_license
                                    }
                                } else {
                                    errorCode = 1088
                                    errorRes = R.string.player_error_drm_license
                                }
                            } else {
                                errorCode = 1089
                                errorRes = R.string.player_error_drm_license
                            }
                        }
                        else -> {
                            errorCode = 1099
                            errorRes = 0
                        }
                    }
                    isDecoderError = false
                }
                ExoPlaybackException.TYPE_RENDERER -> {
                    val rendererException = error.rendererException
                    exception = rendererException
                    logError("Renderer exception: $rendererException")
                    when (rendererException) {
                        is MediaCodecRenderer.DecoderInitializationException -> {
                            // The code follows the diagnostic text; any value not listed gives
                            // 1111.
                            errorCode = when (rendererException.diagnosticInfo) {
                                "android.media.MediaCodec.error_neg_1" -> 1115
                                "android.media.MediaCodec.error_1100" -> 1113
                                "android.media.MediaCodec.error_1101" -> 1114
                                else -> 1111
                            }
                            // Retryable: while retries remain the error is dropped here and the
                            // IDLE handler retries; with none left it is logged in detail and
                            // reported as a decoder error.
                            canRetry = true
                            if (remainingRetryCount > 0) {
                                return
                            }
                            logError("DecoderInitializationException: ${rendererException.diagnosticInfo}")
                            logError("codecInfo: ${rendererException.codecInfo}")
                            logError("mimeType: ${rendererException.mimeType}")
                            logError("secureDecoderRequired: ${rendererException.secureDecoderRequired}")
                            logError("videoFormatsHistory: $videoFormatsHistory")
                            errorRes = R.string.player_error_decoder_initialization
                            errorMessage = "Decoder initialization error"
                            isDecoderError = true
                        }
                        is DecoderException -> {
                            errorCode = 1112
                            logError("DecoderException: $rendererException")
                            errorRes = R.string.player_error_decoder_error
                            errorMessage = "Decoder error"
                            isDecoderError = true
                        }
                        is MediaCodec.CryptoException -> {
                            // The platform crypto error code is offset by 1120.
                            errorCode = rendererException.errorCode + 1120
                            logError("CryptoException: $rendererException")
                            val drmMessage = "Erreur de DRM: ${rendererException.message}"
                            errorRes = R.string.player_error_drm
                            // A missing key is retryable and dropped while retries remain; once
                            // they run out it is reported with the DRM message.
                            if (rendererException.errorCode == MediaCodec.CryptoException.ERROR_NO_KEY) {
                                logWarning("ERROR_NO_KEY")
                                canRetry = true
                                if (remainingRetryCount > 0) {
                                    return
                                }
                            } else if (rendererException.errorCode == MediaCodec.CryptoException.ERROR_INSUFFICIENT_OUTPUT_PROTECTION) {
                                logWarning("ERROR_INSUFFICIENT_OUTPUT_PROTECTION")
                                onDisplayProtectionError()
                                canRetry = true
                                return
                            }
                            errorMessage = drmMessage
                        }
                        is MediaCodec.CodecException -> {
                            // This branch must stay before the IllegalStateException one, since
                            // CodecException extends IllegalStateException.
                            errorCode = 1140
                            errorRes = R.string.player_error_codec_error
                            logError("CodecException: ${rendererException.diagnosticInfo}")
                            logError("errorCode: ${rendererException.errorCode}")
                            logError("isTransient: ${rendererException.isTransient}")
                            logError("isRecoverable: ${rendererException.isRecoverable}")
                            errorMessage = "Codec error"
                            isDecoderError = true
                        }
                        is IllegalStateException -> {
                            logError("IllegalStateException: $rendererException")
                            // Retryable like decoder initialization; reported as 1150 only once
                            // the retries run out.
                            errorCode = 1150
                            canRetry = true
                            if (remainingRetryCount > 0) {
                                return
                            }
                            errorRes = 0
                        }
                        is ExoTimeoutException -> {
                            // The timeout operation plus 1160.
                            errorCode = rendererException.timeoutOperation + 1160
                            logError("ExoTimeoutException: $rendererException")
                            errorRes = 0
                        }
                        else -> {
                            errorCode = 1199
                            errorRes = 0
                        }
                    }
                    // Every renderer error that gets this far is reported.
                    sendReport = true
                }
                ExoPlaybackException.TYPE_UNEXPECTED -> {
                    exception = error.unexpectedException
                    logError("Unexpected exception: $exception")
                    errorCode = 1200
                    // Retryable; the error surfaces as 1200 only when no retries remain.
                    canRetry = true
                    if (remainingRetryCount > 0) {
                        return
                    }
                    errorRes = 0
                    isDecoderError = false
                    sendReport = true
                }
                ExoPlaybackException.TYPE_REMOTE -> {
                    logError("Remote exception: $error")
                    errorRes = 0
                    errorCode = 1400
                    sendReport = true
                    isDecoderError = false
                }
                else -> {
                    logError("Unexpected exception type: ${error.type}")
                    errorCode = 1500
                    errorRes = 0
                    isDecoderError = false
                    sendReport = true
                }
            }

            onError(
                errorCode,
                errorMessage,
                errorRes,
                isDecoderError,
                exception,
                sendReport = sendReport
            )
        } else {
            // Other PlaybackException types are only logged; no callback is notified and canRetry
            // is left as it was.
            logError(
                """
                    PlaybackException: received an exception that is NOT a ExoPlaybackException 
                    with code and message: ${error.errorCode} / ${error.message}
                """.trimIndent()
            )
        }
    }

    private var videoFormatsHistory = mutableListOf<com.google.android.exoplayer2.Format>()

    /**
     * Decides whether an IDLE retry can play anything. With no key statuses yet any video counts.
     * Otherwise a video group qualifies if one of its formats with width and height above 0 is
     * clear, or has a scheme whose parsed key ID list is empty or whose first key ID is allowed.
     * With no player there are no groups, so the result is false.
     */
    private fun haveVideoTrackPlayable(): Boolean {
        val haveVideoTrackPlayable = if (trackSelectionLimiter.allowedDrmSchemes == null) {
            true
        } else {
            val videoTracksInformation =
                player?.currentTracks?.groups?.filter { trackInfo -> trackInfo.type == C.TRACK_TYPE_VIDEO } ?: emptyList()
            videoTracksInformation.any { trackInfo ->
                val trackGroup = trackInfo.mediaTrackGroup
                (0 until trackGroup.length).map { index -> trackGroup.getFormat(index) }
                    .filter { trackFormat ->
                        trackFormat.width > 0 && trackFormat.height > 0
                    }.any { trackFormat ->
                        // video playable if it is clear or if at least one drm scheme is playable
                        trackFormat.drmInitData?.let { drmInitData ->
                            (0 until drmInitData.schemeDataCount).map { index -> drmInitData.get(index) }
                                .any { drmScheme ->
                                    val keyIds = parseKeyIds(drmScheme.data, C.COMMON_PSSH_UUID)
                                    // Example: a scheme listing keys A and B counts when A is
                                    // allowed, whatever B's status; a scheme whose data yields
                                    // null key IDs does not count.
                                    if (keyIds != null && keyIds.isEmpty()) {
                                        true
                                    } else {
                                        keyIds?.firstOrNull()?.let { keyId ->
                                            trackSelectionLimiter.allowedDrmSchemes?.contains(keyId)
                                        } ?: false
                                    }
                                }
                        } ?: true
                    }
            }
        }
        if (!haveVideoTrackPlayable) {
            Log.w(TAG, "don't have any playable video")
        }
        return haveVideoTrackPlayable
    }

    /**
     * Tags the report with a prefix from mediaFormat and, for live and replay, a program ID taken
     * from currentUrl; no URL or no match gives "". A live error on a URL ending in /live/42/x.mpd
     * reports "dash-live" with program ID "42".
     */
    private fun sendErrorReport(
        errorCode: Int,
        errorMessage: String?,
        exception: Exception
    ) {
        val prefix: String
        val regex: Regex?
        when (mediaFormat) {
            Format.LIVE -> {
                prefix = "dash-live"
                regex = liveStreamRegex
            }
            Format.REPLAY -> {
                prefix = "dash-replay"
                regex = replayStreamRegex
            }
            Format.VOD -> {
                prefix = "dash-vod"
                regex = null
            }
            Format.RECORDING -> {
                prefix = "dash-recording"
                regex = null
            }
            else -> {
                prefix = "dash-other"
                regex = null
            }
        }
        val programId = regex?.let {
            val url = currentUrl ?: ""
            it.matchEntire(url)?.groups?.get(1)?.value ?: ""
        } ?: ""

        reportError(prefix, programId, errorCode, errorMessage ?: "", exception)
    }

    /**
     * Turns an ApiException from the license request into (code, message, string resource), or
     * returns null when the callback takes over. Named codes are checked before the cause, so a
     * need_subscription error with an HTTP cause still maps to 1082.
     */
    private fun handleDrmApiException(apiException: ApiException): Triple<Int, String?, Int>? {
        val errorCode: Int
        var errorMessage: String? = "ApiException: ${apiException.code} / ${apiException.message}"
        var errorRes = R.string.player_error_drm_license
        val cause = apiException.cause
        when {
            apiException.code == "need_parental_code" -> {
                logInfo("onDrmSessionManagerError if ERROR_NEED_PARENTAL_CODE")
                callback?.onParentalCodeRequest()
                return null
            }
            apiException.code == "need_subscription" -> {
                // Handed to the callback only for live content with a promo token or the group
                // flag set; otherwise it is error 1082, logged with the rights token.
                if (mediaFormat == Format.LIVE && (tokenPromo != null || isCanalPlusGroup)) {
                    logInfo("onDrmSessionManagerError if ERROR_NEED_SUBSCRIPTION on format LIVE with isCanalPlusGroup = $isCanalPlusGroup or promos")
                    callback?.onNeedSubscription()
                    return null
                }
                errorCode = 1082
                logError("onDrmSessionManagerError unexpected need subscription")
                logInfo("url: ${mediaSource?.mediaItem?.mediaId}")
                logInfo("rights token: ${TokenService.rightsToken.payload}")
            }
            apiException.code == "geo_blocked" -> {
                errorCode = 1400
                errorRes = R.string.player_error_geo_blocked
            }
            apiException.code == "vpn_blocked" -> {
                errorCode = 1401
                errorRes = R.string.player_error_vpn_blocked
            }
            apiException.code == "too_many_streams" -> {
                errorCode = 1402
                errorRes = R.string.player_error_too_many_streams
            }
            apiException.code == "too_many_devices" -> {
                errorCode = 1403
                errorRes = R.string.player_error_too_many_devices
            }
            cause is HttpError -> {
                errorMessage = cause.message
                // Examples: HTTP 403 gives 1084 and 502 gives 1085; 418 picks by status message,
                // so "closed_account" gives 1303 and an unlisted one 1302; any other code gives
                // 1086.
                errorCode = when (cause.code) {
                    403 -> 1084
                    502 -> 1085
                    418 -> when (cause.statusMessage) {
                        "payment_refused" -> 1301
                        "suspended_account" -> 1301
                        "closed_account" -> 1303
                        else -> 1302
                    }
                    else -> 1086
                }
            }
            cause is IOException -> {
                errorMessage = cause.toString()
                errorCode = 1083
            }
            else -> {
                errorCode = 1081
            }
        }
        return Triple(errorCode, errorMessage, errorRes)
    }

    /**
     * Two lowercase hex digits per byte; negative bytes print as unsigned, so the bytes 0x0a and
     * -1 give "0aff".
     */
    private fun toHexString(value: ByteArray): String {
        return value.joinToString("") { "%02x".format(it) }
    }

    private suspend fun retryAfterDelay() {
        delay(2000L)
        if (canRetry) {
            withContext(Dispatchers.Main) { retry() }
        }
    }

    private val hexByteFormatter: (Byte) -> CharSequence = { byte -> byte.toString(16) }

    private class SeekToWhenReadyListener(
        private val seekToMinus: Long?,
        private val relativePosition: Long?,
        private val refreshTimerCallback: () -> Unit,
    ) : PlayerCallback {
        override fun onReady() {
            seekTo(seekToMinus, relativePosition, refreshTimerCallback)
        }

        override fun onError(error: PlayerError) {
            // Errors are ignored while waiting to seek
        }
    }
}
