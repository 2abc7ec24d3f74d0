/*
 * Plays replay and recording streams in a full-screen activity built on BasePlayerActivity and its
 * presenter. onStart reads the PlaybackData extra, fills the stats fields and asks the presenter
 * for a replay or recording playlist with any parental token. showPlaybackInfo, a view callback,
 * then acts on the returned PlaybackInfo. It opens an external URL in another app, casts when a
 * Chromecast session is connected, or builds a DRM callback and listener and starts PlayerManager.
 * An AD-type stream plays first, and its end requests the playlist again with the session token.
 * onStop reports the position, releases the player and clears playbackInfo so the next start plays
 * again.
 */
package net.soldenia.android.ui.player

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.os.bundleOf
import chromecast.ChromecastManager
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.kotlin.internal.CommonUtils
import app.collections.util.DurationFormat
import app.collections.util.joinActorNames
import app.collections.util.joinDirectorNames
import app.collections.util.intent
import helpers.notNullPair
import helpers.tripleOfNotNull
import messages.ToastUtils
import net.soldenia.android.ui.cast.CustomCastButton
import net.soldenia.android.ui.player.parentalcode.PlayerParentalCodeActivity
import net.soldenia.androidmobilf.R
import net.soldenia.core.model.toFormat
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.OqeeMediaDrmCallBack
import net.soldenia.core.repository.model.PlaybackInfo
import net.soldenia.core.repository.model.PlaybackType
import net.soldenia.core.services.MediametrieService
import net.soldenia.core.services.player.PlayerDataSource
import net.soldenia.core.services.player.PlayerError
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.stats.PlayerStatsReporter
import net.soldenia.core.services.providers.TimeProvider
import net.soldenia.stats.EventType
import app.liveplayer.BasePlayerActivity
import playerbase.PlaybackPlayerPresenter
import app.liveplayer.PlayerView2
import app.player.model.PlaybackData
import app.player.model.PlayerStreamData
import app.player.model.RecordingPlaybackData as RecordPlaybackPlayerData
import app.player.model.ReplayProgram as ReplayPlaybackPlayerData
import net.soldenia.core.services.player.PlayerCallback as PlayerInstanceListener
import app.player.info.PlayerInfoData
import app.player.info.PlayerMoreInfoFragment
import app.player.PlayerOptionsFragment
import rating.AppRatingService
import recording.delete.RecordingDeleteConfirmationFragment
import recording.delete.RecordingDeleteWatchedSuggestionFragment
import text.StringOrResId as StringOrResource
import common.CommonUtils.Companion.getErrorStringRes
import app.ui.ViewHelpers

/**
 * [PlaybackPlayerActivity] allows playing replays and recordings
 * It supports DRM playback and npvr token (used for recordings playback)
 */
class PlaybackPlayerActivity : BasePlayerActivity<PlaybackPlayerPresenter>(), PlayerView2 {
    /**
     * PARENTAL_CODE_REQUEST_CODE tags launches of the parental code screen so onActivityResult can
     * pick out their results.
     */
    companion object {
        private const val TAG = "PlaybackPlayerActivity"
        private const val PARENTAL_CODE_REQUEST_CODE = 1
    }

    /**
     * Starts true, so reportCurrentPosition and the Mediametrie stop probe do nothing until a
     * PlaybackInfo whose type is not AD has been shown.
     */
    private var isAdPlayback = true
    /**
     * Only set from a successful parental code result; later playlist requests and the DRM
     * callback pass it along, and it stays null until then.
     */
    private var parentalToken: String? = null
    /**
     * Last info handled by showPlaybackInfo; an equal info only resumes playback, and onStop
     * clears it so the next start rebuilds the player.
     */
    private var playbackInfo: PlaybackInfo? = null
    /**
     * Stats context filled by startPlayback for each data type; in the data source, channelId goes
     * out as contentId and mediaId as channelId.
     */
    private var eventType: EventType? = null
    private var programId: String? = null
    private var channelId: String? = null
    private var mediaId: String? = null
    /**
     * Holds a replay's channelId; on a need_subscription error it selects channel preview
     * thumbnails instead of closing.
     */
    private var replayProgramId: String? = null

    // Used to cache media route button
    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Built with this activity as its view, so its results come back through the overrides below.
     */
    override val presenter = PlaybackPlayerPresenter(this)

    /**
     * Read from the intent on every call rather than cached; null when the extra is absent.
     */
    fun getPlayerData(): PlaybackData? {
        @Suppress("DEPRECATION")
        return intent.getParcelableExtra("PLAYBACK_PLAYER_DATA")
    }

    /**
     * The suggestion fragment replaces the options frame and goes on the back stack; its answer is
     * handled by the result listener registered in onCreate.
     */
    override fun showDeleteRecordingSuggestion(recordingId: String) {
        playerControlView.hide()
        val arguments = bundleOf("RECORDING_IDS_KEY" to arrayListOf(recordingId))
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.activity_player_options_frame,
                RecordingDeleteWatchedSuggestionFragment::class.java,
                arguments,
            )
            .addToBackStack(null)
            .commit()
    }

    /**
     * Sends the current local position to the cast receiver; with no playbackInfo yet nothing is
     * cast and onDone is never called.
     */
    override fun dismissPlayer(onDone: (() -> Unit)?) {
        // Only the first value of the stream info pair, the position, is used.
        val (position, _) = PlayerManager.getCurrentStreamInfos()
        val playbackInfo = playbackInfo
        if (playbackInfo != null) playWithInfo(playbackInfo, position, onDone)
    }

    override fun showThumbnails(thumbnails: List<Pair<Long, Bitmap>>) {
    }

    /**
     * Options are built as a non-live stream with the title and progress ring from the intent data
     * and the two availability flags DISABLED then ALLOWED.
     */
    @Suppress("DEPRECATION")
    override fun showPlayerOptions() {
        val title = getPlayerData()?.title
        val liveProgressRing = getPlayerData()?.liveProgressRing
        val playerStreamData = PlayerStreamData(
            isLive = false,
            diffusionId = null,
            title = title,
            liveProgressRingData = liveProgressRing,
            actionsAvailability = PlayerStreamData.ActionsAvailability(
                PlayerStreamData.Availability.DISABLED,
                PlayerStreamData.Availability.ALLOWED,
            ),
        )
        showFragment(PlayerOptionsFragment(playerStreamData))
    }

    /**
     * Shows nothing when the intent carries no player data.
     */
    override fun showMoreInfo() {
        val playerData = getPlayerData()
        if (playerData != null) {
            showFragment(
                PlayerMoreInfoFragment(
                    playerInfoData = PlayerInfoData(
                        title = playerData.title,
                        subtitle = playerData.subtitle,
                        description = playerData.description,
                        flags = playerData.subtitleTracks?.map { StringOrResource(it) },
                        timingInfo = playerData.duration?.let {
                            // Duration is turned into a Long and formatted in the short style.
                            CommonUtils.formatDuration(it.toLong(), DurationFormat.SHORT)
                        },
                        year = playerData.position,
                        producer = playerData.castings?.joinDirectorNames(),
                        casting = playerData.castings?.joinActorNames(),
                    )
                )
            )
        }
    }

    /**
     * Any stream state pushed to this player shows the available-soon toast and closes the screen.
     */
    override fun showPlayerState(streamData: PlayerStreamData) {
        ToastUtils.showToast(this, R.string.available_soon_text)
        finish()
    }

    override fun showPlaybackInfo(info: PlaybackInfo) {
        // backup current id for stats
        (info.programId ?: info.recordId)?.let { programId = it }

        // A repeat of the current info resumes the existing player instead of tearing it down and
        // starting over.
        if (info == playbackInfo) {
            PlayerManager.resume()
            return
        } else {
            playbackInfo = info
        }
        // External content is handed off through the media URL intent and this player closes.
        if (info.type == PlaybackType.EXTERNAL) {
            startActivity(info.mediaUrl.intent)
            finish()
        } else {
            isAdPlayback = info.type == PlaybackType.AD

            // With a live cast session the stream goes to the receiver from its start instead of
            // playing locally.
            if (ChromecastManager.isSessionConnected()) {
                playWithInfo(info, null, null)
            } else {
                getPlayerData()?.let { data ->
                    if (isAdPlayback) {
                        // Ads get the ad overlay with title and ads info; normal content gets
                        // non-live stream data for the controls.
                        with(playerControlView) {
                            showAd(data.title, info.adsInfo)
                        }
                    } else {
                        playerControlView.updateData(
                            PlayerStreamData(
                                isLive = false,
                                diffusionId = null,
                                title = data.title,
                                liveProgressRingData = data.liveProgressRing,
                            )
                        )
                    }
                }
                // No license server means no DRM callback; recordings pass the npvr token from the
                // license headers, other data pass whether they are replays.
                val drmCallBack = info.licenseServer?.let { licenseServerUrl ->
                    if (getPlayerData() is RecordPlaybackPlayerData) {
                        OqeeMediaDrmCallBack(
                            info.mediaUrl,
                            licenseServerUrl,
                            info.drm.value,
                            parentalToken,
                            info.licenseHeaders?.npvrToken,
                        )
                    } else {
                        OqeeMediaDrmCallBack(
                            info.mediaUrl,
                            licenseServerUrl,
                            info.drm.value,
                            parentalToken,
                            getPlayerData() is ReplayPlaybackPlayerData,
                        )
                    }
                }
                // Listener handed to PlayerManager.play; its callbacks drive the controls, stats
                // and parental flow for this stream.
                val playerInstanceListener = object : PlayerInstanceListener {
                    override fun onReady() {
                        // Control visibility is refreshed first, then the ad overlay starts or,
                        // for a replay, Mediametrie is probed.
                        playerControlView.updateControlsVisibility()
                        if (isAdPlayback) {
                            playerControlView.startAdPlayback()
                        } else {
                            // notify replay program playback to mediametrie
                            (getPlayerData() as? ReplayPlaybackPlayerData)?.let {
                                // The broadcast channel id is preferred for Mediametrie, falling
                                // back to the channel id when it is null.
                                val mediametrieId = it.broadcastChannelId ?: it.channelId
                                MediametrieService.probeReplay(
                                    mediametrieId,
                                    it.mediametrieData,
                                    it.duration,
                                )
                            }
                        }
                    }

                    override fun onEnded() {
                        // When an ad ends the overlay stops and the playlist is requested again
                        // with the session token; without a token nothing follows.
                        if (isAdPlayback) {
                            playerControlView.stopAdPlayback()
                            info.sessionToken?.let { startPlayback(it) }
                        } else {
                            // close player when playback is done
                            onBackPressed()
                        }
                    }

                    override fun onDataSourceChange(
                        previous: PlayerDataSource?,
                        current: PlayerDataSource
                    ) {
                        // A source change reports the position reached, so progress is saved
                        // before the new source plays.
                        reportCurrentPosition()
                    }

                    override fun onError(error: PlayerError) {
                        // The error time is stored as the app rating's last prompt time before the
                        // controls and error are shown.
                        AppRatingService.lastPromptMillis = TimeProvider.currentTimeMillis
                        playerControlView.show()
                        ViewHelpers.showPlayerError(error, this@PlaybackPlayerActivity)
                    }

                    override fun onParentalCodeRequest() {
                        // The parental code screen is opened; its result is handled in
                        // onActivityResult.
                        startActivityForResult(
                            PlayerParentalCodeActivity.createIntent(this@PlaybackPlayerActivity),
                            PARENTAL_CODE_REQUEST_CODE,
                        )
                    }
                }
                // The previous player is released before the callback is registered and the ad
                // flag set, so the new stream starts on a fresh instance.
                PlayerManager.stopAndRelease()
                registerPlayerManagerCallback()
                PlayerManager.isPlayingAd = isAdPlayback

                // Start playback
                PlayerManager.play(
                    playerDataSource = PlayerDataSource.PlaybackDataSource(
                        dashUrl = info.mediaUrl,
                        oqeeMediaDrmCallBack = drmCallBack,
                        format = getPlayerData()?.playerType?.toFormat(),
                        subtitlesUrls = info.subtitles,
                        type = info.streamType,
                        header = info.mediaHeaders?.npvrToken?.let {
                            "X-Fbx-Npvr-Token" to it
                        },
                        eventType = eventType,
                        programId = programId,
                        contentId = channelId,
                        channelId = mediaId,
                        portalId = (getPlayerData() as? ReplayPlaybackPlayerData)?.portalId,
                        // The saved position is in ten-thousandths of the duration in seconds:
                        // 2500 of a 3600 s program starts at 900 000 ms.
                        streamPosition = (info.position ?: 0L) * (getPlayerData()?.duration ?: 0) / 10,
                    ),
                    callback = playerInstanceListener,
                )
                // Preview thumbnails are wired only when the info provides them; the presenter
                // computes them from position and count.
                info.thumbnails?.let { th ->
                    playerControlView.thumbnailsCallback = { position, nbThumbnails ->
                        presenter.updateVodPreviewThumbnails(th, position, nbThumbnails, this@PlaybackPlayerActivity)
                    }
                }
            }
        }
    }

    override fun showError(exception: ApiException) {
        // need_subscription shows channel previews for replays, otherwise a toast and close;
        // need_parental_code opens the code screen; any other code shows a toast and closes.
        if (exception.code == "need_subscription") {
            when {
                replayProgramId != null -> {
                    presenter.updateChannelPreviewThumbnails(replayProgramId!!)
                }
                else -> {
                    ToastUtils.showToast(this, getErrorStringRes(exception))
                    finish()
                }
            }
        } else if (exception.code == "need_parental_code") {
            startActivityForResult(
                PlayerParentalCodeActivity.createIntent(this),
                PARENTAL_CODE_REQUEST_CODE,
            )
        } else {
            ToastUtils.showToast(this, getErrorStringRes(exception))
            finish()
        }
    }

    /**
     * Only parental code results are handled: RESULT_OK stores the returned token, which is null
     * if the extra is missing, and any other result closes the player.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PARENTAL_CODE_REQUEST_CODE) {
            when (resultCode) {
                Activity.RESULT_OK ->
                    parentalToken = data?.getStringExtra("TOKEN_CAT_5_KEY")
                else -> finish()
            }
        }
    }

    /**
     * With fragments stacked one is popped, and popping the last one resumes playback; with none
     * the presenter shows the exit confirmation.
     */
    override fun onBackPressed() {
        with(supportFragmentManager) {
            val entryCount = backStackEntryCount
            if (entryCount >= 1) {
                if (entryCount == 1) {
                    PlayerManager.resume()
                }
                popBackStack()
            } else {
                presenter.showConfirmationPopUp(getPlayerData())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After the delete suggestion the activity always closes, returning RESULT_OK only when
        // the result bundle marks the recording as deleted.
        supportFragmentManager.setFragmentResultListener(RecordingDeleteWatchedSuggestionFragment.DELETE_WATCHED_SUGGESTION_RESULT_KEY, this) { _, result ->
            if (result.getBoolean(RecordingDeleteConfirmationFragment.BUNDLE_KEY_DELETED)) {
                setResult(Activity.RESULT_OK)
            }
            finish()
        }
        // Audio and subtitle choices are reset so a new session starts with no selection carried
        // over.
        PlayerManager.resetSelectedAudio()
        PlayerManager.resetSelectedSubtitle()
        registerPlayerManagerCallback()

        // Set callback for seeking
        playerControlView.onSeek = onSeek
        // A restart request replays the whole flow without a session token.
        playerControlView.requestRestartStream = { startPlayback() }
    }

    /**
     * The position of the current content is reported before playback restarts from the intent
     * data.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        reportCurrentPosition()
        startPlayback()
    }

    /**
     * Stats reporting is enabled before playback starts, so the first playback events can be
     * reported.
     */
    override fun onStart() {
        super.onStart()
        PlayerManager.canReportStats = true
        startPlayback()
    }

    /**
     * The position is reported before the player is released, since release ends the current
     * stream.
     */
    override fun onStop() {
        super.onStop()
        Log.i(TAG, "onStop, Release player")

        reportCurrentPosition()
        // The Mediametrie stop probe runs only for content, matching the probe that onReady sends
        // only for non-ad streams.
        if (!isAdPlayback) MediametrieService.probeReplayStop()
        PlayerManager.stopAndRelease()
        playbackInfo = null
        playerControlView.stopAdPlayback()
    }

    /**
     * The id is forwarded to the presenter, such as the session token after an ad; data that is
     * neither a replay nor a recording requests nothing.
     */
    private fun startPlayback(
        id: String? = null,
    ) {
        when {
            // Load the playlist of the replay or of the recording
            getPlayerData() != null -> with(getPlayerData()) {
                (this as? ReplayPlaybackPlayerData)?.let {
                    // Replay users are tagged with a Firebase user property before the replay
                    // playlist is requested.
                    Firebase.analytics.setUserProperty("oqee_replay_user", "true")

                    replayProgramId = it.channelId
                    eventType = EventType.REPLAY
                    programId = it.id
                    this@PlaybackPlayerActivity.channelId = it.contentId
                    mediaId = it.channelId

                    // Stats fields are filled before this request so the stream built from its
                    // result carries them.
                    presenter.getReplayPlaylist(it.id, parentalToken, id)
                }

                (this as? RecordPlaybackPlayerData)?.let {
                    // Recordings are reported as LIVE events, with the channel name standing in as
                    // the media id.
                    eventType = EventType.LIVE
                    programId = it.recordId
                    this@PlaybackPlayerActivity.channelId = it.channelId
                    mediaId = it.channelName

                    presenter.getPlaylistFromRecord(it.recordId, parentalToken, id)
                }
            }
            else -> {
                // Without player data the screen logs, shows a text toast and closes.
                Log.e(TAG, "No data provided.")
                ToastUtils.showTextToast(this, "Player: missing data in Intent")
                finish()
            }
        }

        // Find and cache media route button
        val button = viewCache[R.id.media_route_button]
            ?: findViewById<View>(R.id.media_route_button)?.also {
                viewCache[R.id.media_route_button] = it
            }
        // The found or cached view must be a CustomCastButton for the cast button setup.
        CastButtonFactory.setUpMediaRouteButton(this, button as CustomCastButton)
    }

    /**
     * Recording panel requests are ignored in this player.
     */
    override fun showRecordPanel() {}

    /**
     * Sends progress only for content, and only when both the player type and program id are
     * known.
     */
    private fun reportCurrentPosition() {
        if (!isAdPlayback) {
            notNullPair(getPlayerData()?.playerType, programId)?.let { (type, id) ->
                presenter.sendCurrentPosition(type, id)
            }
        }
    }

    /**
     * Recordings are cast through castRecording; any other data is cast as a replay together with
     * the playback info.
     */
    private fun playWithInfo(info: PlaybackInfo, startPosition: Long?, callback: (() -> Unit)?) {
        if (getPlayerData() is RecordPlaybackPlayerData) {
            playbackHelper.castRecording(
                (getPlayerData() as RecordPlaybackPlayerData),
                streamPosition = startPosition,
                onComplete = callback,
            )
        } else {
            playbackHelper.castReplay(
                (getPlayerData() as ReplayPlaybackPlayerData),
                this,
                streamPosition = startPosition,
                playbackInfo = info,
                onComplete = callback,
            )
        }
    }

    /**
     * Seek stats need event type, program id and channel id all set; position is the target time
     * and currentPosition where playback was.
     */
    private val onSeek: (Long, Long) -> Unit = { currentPosition, position ->
        tripleOfNotNull(eventType, programId, channelId)?.let { triple ->
            val (type, id, channelName) = triple
            PlayerStatsReporter.reportPlaybackSeeking(
                type,
                id,
                channelName,
                mediaId,
                getPlayerData()?.title,
                (getPlayerData() as? ReplayPlaybackPlayerData)?.portalId,
                willSeekToTimeMillis = position.toLong(),
                currentPositionMillis = currentPosition,
            )
        }
    }
}
