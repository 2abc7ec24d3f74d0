/*
 * Drives a full-screen remote control for media already playing on a Cast receiver. On creation it
 * takes the current CastSession's RemoteMediaClient and registers a status callback, a progress
 * listener and a UIMediaController, whose PlayerStateCallback re-runs updateUi and
 * requestPlayerData on every media status change. The playback kind is recomputed on each read
 * from the receiver's metadata keys, and it decides how durations, seek targets, info panels and
 * ad views are derived. The presenter answers data requests through onPlayerData and
 * onProgramLoaded, which store the stream data and the seek permission used later by seeks and
 * option panels. Everything registered in onCreate is released in onDestroy, and media errors,
 * idle states or emptied queues close the screen.
 */
package net.soldenia.android.chromecast

import android.os.Bundle
import android.view.Menu
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.commit

import app.base.PresenterSheetFragment

import by.kirich1409.viewbindingdelegate.viewBinding

import chromecast.CastPlayerPresenter
import chromecast.CastPlayerView
import chromecast.PlaybackProgressListener
import chromecast.RecordPlayerDataLoader
import kotlinx.coroutines.launch

import com.bumptech.glide.Glide
import com.google.android.gms.cast.MediaError
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.framework.media.uicontroller.UIController
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController
import com.google.android.gms.common.internal.Preconditions

import app.kotlin.internal.CommonUtils

import app.liveplayer.PlayerControls

import app.ui.ViewHelpers.dpToPx
import extensions.gone
import extensions.invisible
import app.channel.isValidForGlide
import extensions.setVisibleOrInvisible
import messages.showToast
import extensions.visible

import helpers.notNullPair

import java.util.Collections

import kotlin.math.max

import app.player.languages.LanguagesSelectionFragment

import app.player.info.PlayerInfoData
import app.player.info.PlayerMoreInfoFragment

import net.soldenia.android.databinding.ActivityCastPlayerBinding
import net.soldenia.android.databinding.ExoPlayerMenuControlBinding
import net.soldenia.android.databinding.ExoPlayerMenuSeekbarBinding
import net.soldenia.android.databinding.ExoPlayerMenuToolbarBinding
import net.soldenia.android.ui.main.home.record.delete.RecordingDeleteListActivity
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.providers.TimeProvider

import app.player.PlayerOptionsFragment

import app.player.model.PlaybackData
import app.player.model.PlayerStreamData

import app.player.listeners.RecordingChannelFragment
import app.player.listeners.RecordingProgramFragment

import text.StringOrResId as StringOrResource

import timebar.TimeBarListener

import app.collections.util.DurationFormat
import app.collections.util.getCurrentProgram
import app.collections.util.joinActorNames
import app.collections.util.joinDirectorNames

/**
 * Implementation of the chromecast player custom controller
 */
class CastPlayerActivity :
    PresenterSheetFragment<CastPlayerPresenter>(),
    CastPlayerView,
    View.OnClickListener,
    PlayerControls {

    /**
     * Binds the cast layout that holds the device labels, artwork and loader, which updateUi and
     * PlayerStateCallback show and hide.
     */
    private val binding: ActivityCastPlayerBinding by viewBinding(ActivityCastPlayerBinding::class.java)

    /**
     * Returns the [ExoPlayerMenuToolbarBinding] for the player controls
     */
    private val playerControlToolbarBinding: ExoPlayerMenuToolbarBinding by viewBinding(ExoPlayerMenuToolbarBinding::class.java)
    /**
     * Returns [ExoPlayerMenuControlBinding] for the player controls
     */
    val playerControlControlBinding: ExoPlayerMenuControlBinding by viewBinding(ExoPlayerMenuControlBinding::class.java)
    /**
     * Returns [ExoPlayerMenuSeekbarBinding] for the player controls
     */
    val playerControlSeekbarBinding: ExoPlayerMenuSeekbarBinding by viewBinding(ExoPlayerMenuSeekbarBinding::class.java)

    /**
     * Last [PlayerStreamData] received from the presenter
     */
    private var playerData: PlayerStreamData? = null

    /**
     * last [PlaybackData] received from the presenter
     */
    private var castInfo: PlaybackData? = null

    /**
     * Holds instance of [CastSession]
     */
    private var castSession: CastSession? = null

    /**
     * Remote media client of the current cast session
     */
    @JvmField var remoteMediaClient: RemoteMediaClient? = null

    /**
     * keeps track of the current section's start absolute time
     */
    @JvmField var sectionStartMillis: Long? = null

    /**
     * The controller that binds the title view, disposed with this activity
     */
    private var uiMediaController: UIMediaController? = null

    /**
     * Created eagerly with this screen as its view, and createPresenter hands back the same
     * instance, so the requests made in requestPlayerData and the presenter callbacks share one
     * object.
     */
    private val viewModel: CastPlayerPresenter = CastPlayerPresenter(this)

    override fun createPresenter() = viewModel

    /**
     * keeps track of if the current stream must allow seek or not
     */
    private var seekPermission: PlayerStreamData.Availability = PlayerStreamData.Availability.ALLOWED

    /**
     * Will manage the seek actions depending on the current stream
     */
    private val seekListener: TimeBarListener = object : TimeBarListener {

        // Converts a finished scrub into a receiver seek. Canceled scrubs do nothing, and a
        // forbidden seek only shows a toast. For LIVE on a live stream the position is measured
        // from the current program start. Example: the seekable end is 3 600 000, the program
        // started 600 000 ms ago and the position is 120 000, so the target is 3 600 000 − 600 000
        // + 120 000 = 3 120 000. That lands 2 minutes into the program.
        override fun onScrubStop(position: Long, canceled: Boolean) {
            if (canceled) {
                return
            }

            if (seekPermission != PlayerStreamData.Availability.ALLOWED) {
                // display toast and leave
                this@CastPlayerActivity.showToast(net.soldenia.androidmobilf.R.string.player_menu_unavailable_feature)
                return
            }

            // Negative scrub positions become 0 for the two non-LIVE branches.
            val seekMillis = max(position, 0L)
            val seekIntoNpvr: Long = when {
                remoteMediaClient?.isLiveStream == true && playbackType == PlayerType.LIVE -> {
                    // if no progress is yet available
                    val currentProgramStart = sectionStartMillis ?: return
                    val streamEnd = remoteMediaClient?.approximateLiveSeekableRangeEnd ?: return
                    streamEnd - (TimeProvider.currentTimeMillis - currentProgramStart) + position
                }
                // Every other kind, live or not, seeks straight to the clamped time bar position.
                remoteMediaClient?.isLiveStream == true -> {
                    seekMillis
                }
                else -> {
                    seekMillis
                }
            }
            // With no remote client the safe call skips the seek silently.
            remoteMediaClient?.seek(MediaSeekOptions.Builder().setPosition(seekIntoNpvr).build())
        }

        override fun onScrubStart() {
            // Do nothing
        }

        override fun onScrubMove(position: Long) {
            // Do nothing
        }

        override fun onLiveClicked() {
            // Do nothing
        }
    }

    private val progressListener = PlaybackProgressListener(this)

    /**
     * Closes the screen whenever the receiver stops offering playable media: on an idle or missing
     * session, on an emptied queue, or on any media error.
     */
    private val remoteClientCallback: RemoteMediaClient.Callback =
        object : RemoteMediaClient.Callback() {
            override fun onStatusUpdated() {
                // The screen stays open only while the client has a media session and the player
                // is not IDLE. A null client also fails this test, so the screen finishes.
                if (remoteMediaClient?.hasMediaSession() == true && remoteMediaClient?.mediaStatus?.playerState != MediaStatus.PLAYER_STATE_IDLE) {
                    return
                }
                finish()
            }

            override fun onQueueStatusUpdated() {
                val mediaStatus = remoteMediaClient?.mediaStatus ?: return
                // Handle emptied loaded playlist case.
                if (mediaStatus.queueItems.isEmpty() && playbackType != PlayerType.ADJUST) {
                    finish()
                    return
                }
            }

            override fun onMediaError(mediaError: MediaError) {
                finish()
            }
        }

    /**
     * Seeks back to the start of the current program
     */
    override fun restartProgram() {
        // Seeks to the program start using the same live-edge arithmetic as onScrubStop. For LIVE
        // the start is the tracked section start, and for NPVR it is the section start from the
        // media metadata. LIVE_NPVR, VOD and ADJUST on a live stream return without seeking, and
        // non-live media seek to 0. Example: the seekable end is 7 200 000 and the start was 1 800
        // 000 ms ago, so the seek goes to 5 400 000.
        if (seekPermission != PlayerStreamData.Availability.ALLOWED) {
            // display toast and leave
            showToast(net.soldenia.androidmobilf.R.string.player_menu_unavailable_feature)
            return
        }

        val seekIntoNpvr: Long = when {
            remoteMediaClient?.isLiveStream == true -> {
                val seek = when (playbackType) {
                    PlayerType.LIVE -> sectionStartMillis
                    PlayerType.NPVR -> {
                        remoteMediaClient?.mediaInfo?.metadata?.getTimeMillis("com.google.android.gms.cast.metadata.SECTION_START_ABSOLUTE_TIME") ?: return
                    }
                    else -> null
                } ?: return
                val streamEnd = remoteMediaClient?.approximateLiveSeekableRangeEnd ?: return
                // The seek target is the live edge minus the wall-clock time elapsed since the
                // start.
                streamEnd - (TimeProvider.currentTimeMillis - seek)
            }
            else -> 0
        }
        remoteMediaClient?.seek(MediaSeekOptions.Builder().setPosition(seekIntoNpvr).build())
    }

    /**
     * Hides the progress ring and options button while the options panel is open; onBackPressed
     * shows them again. Live kinds pass the presenter's last playerData, which may still be null.
     * Other kinds get a locally built PlayerStreamData with the title, the ring data from castInfo
     * and fixed action availabilities.
     */
    override fun showPlayerOptions() {
        with(playerControlToolbarBinding) {
            playerControlProgressRing.gone()
            playerControlOptions.gone()
        }
        showFragment(
            PlayerOptionsFragment(
                if (playbackType == PlayerType.LIVE ||
                    playbackType == PlayerType.LIVE_NPVR
                ) {
                    playerData
                } else {
                    PlayerStreamData(
                        false,
                        diffusionId = null,
                        title = title,
                        liveProgressRingData = castInfo?.liveProgressRing,
                        actionsAvailability = PlayerStreamData.ActionsAvailability(
                            PlayerStreamData.Availability.DISABLED,
                            PlayerStreamData.Availability.ALLOWED
                        )
                    )
                }
            )
        )
    }

    /**
     * Returns the absolute time of the current playback position in milliseconds
     */
    fun getStartTimeMillis(): Long? {
        // Maps the receiver's position to wall-clock time by measuring how far behind the live
        // edge it is. Example: the seekable end is 3 600 000 and the position is 3 540 000, so the
        // result is now − 60 000, one minute behind live. Any missing value returns null, which
        // callers treat as "not yet known".
        val remoteMediaClient = remoteMediaClient ?: return null
        val audioStreamPos = remoteMediaClient.approximateStreamPosition ?: return null
        val totalDuration = remoteMediaClient.approximateLiveSeekableRangeEnd ?: return null

        return TimeProvider.currentTimeMillis - (totalDuration - audioStreamPos)
    }

    /**
     * Live kinds let the info fragment work from the channel id. Other kinds build PlayerInfoData
     * from the presenter's castInfo, so every field is null until onProgramLoaded has run. The
     * year field is filled from castInfo.position, and the duration is formatted with
     * DurationFormat.SHORT.
     */
    override fun showMoreInfo() {
        showFragment(
            when(playbackType) {
                PlayerType.LIVE -> PlayerMoreInfoFragment(channelId)
                PlayerType.LIVE_NPVR -> PlayerMoreInfoFragment(channelId)
                else -> PlayerMoreInfoFragment(
                    playerInfoData = PlayerInfoData(
                        title = castInfo?.title,
                        subtitle = castInfo?.subtitle,
                        description = castInfo?.description,
                        year = castInfo?.position,
                        flags = castInfo?.subtitleTracks?.map { StringOrResource(it) },
                        timingInfo = castInfo?.duration?.let { DurationFormat.SHORT.format(it.toLong()) },
                        producer = castInfo?.castings?.joinDirectorNames(),
                        casting = castInfo?.castings?.joinActorNames()
                    )
                )
            }
        )
    }

    override fun showLanguages() {
        showFragment(LanguagesSelectionFragment())
    }

    /**
     * The duration of npvr when on live
     */
    val npvrDurationMillis: Long?
        get() = notNullPair(remoteMediaClient?.approximateLiveSeekableRangeEnd, remoteMediaClient?.approximateLiveSeekableRangeStart)?.let { (streamEnd, streamStart) ->
            streamEnd - streamStart + 10000
        }

    /**
     * Updates the player controls from the current media status.
     */
    private fun updateUi() {
        // Runs from onCreate and from every media status update. First it sets the time bar
        // duration, or the ad counter for ADJUST, according to the stream kind. Then it refreshes
        // the device label, title, artwork and current section, and last the control visibility.
        when {
            remoteMediaClient?.isLiveStream == true -> {
                when (playbackType) {
                    PlayerType.LIVE -> {
                        duration?.toDouble()?.let { castDuration ->
                            if (castDuration > 0.0) {
                                playerControlSeekbarBinding.playerMenuTimeBar.durationTime = castDuration
                            }
                        }
                    }
                    PlayerType.LIVE_NPVR -> {
                        // If the seekable range is unknown this returns from the whole of
                        // updateUi, so the device label, title, image and visibility updates below
                        // are skipped for that update.
                        playerControlSeekbarBinding.playerMenuTimeBar.durationTime = (npvrDurationMillis ?: return).toDouble()
                    }
                    else -> {
                        remoteMediaClient?.mediaInfo?.metadata?.getString("KEY_NPVR_DURATION")?.toDouble()?.let { npvrDuration ->
                            if (npvrDuration > 0.0) {
                                playerControlSeekbarBinding.playerMenuTimeBar.durationTime = npvrDuration
                            }
                        }
                    }
                }
            }
            playbackType == PlayerType.ADJUST -> {
                // A missing index or count ends updateUi early. Both are strings, so a non-numeric
                // value makes toInt throw.
                val adIndex = adsInfoIndex ?: return
                val adCount = adsInfoCount ?: return
                playerControlToolbarBinding.playerControlAdCount.text = getString(net.soldenia.androidmobilf.R.string.ad_program_count, adIndex.toInt(), adCount.toInt())
            }
            else -> {
                // Non-live, non-ad media read the stream duration from the session's client, and
                // only positive values replace the time bar duration.
                castSession?.remoteMediaClient?.streamDuration?.toDouble()?.let { castDuration ->
                    if (castDuration > 0.0) {
                        playerControlSeekbarBinding.playerMenuTimeBar.durationTime = castDuration
                    }
                }
            }
        }
        // During ads the device name moves to the ad label and the regular label becomes
        // invisible, keeping its space; outside ads the roles swap.
        castSession?.castDevice?.friendlyName?.let {
            if (playbackType == PlayerType.ADJUST) {
                // while in ad, display the casting device right above the control of the pager (where
                // index of ad vs ad count is displayed
                binding.castPlayerAdDevice.text = getString(net.soldenia.androidmobilf.R.string.cast_current_casting_device_for_ad, it)
                binding.castPlayerAdDevice.visible()
                binding.castPlayerDevice.invisible()
            } else {
                binding.castPlayerDevice.text = getString(net.soldenia.androidmobilf.R.string.cast_current_casting_device, it)
                binding.castPlayerDevice.visible()
                binding.castPlayerAdDevice.invisible()
            }
        }
        title?.let { playerControlToolbarBinding.playerControlTitle.text = it }
        // Only the first metadata image is loaded, and only when isValidForGlide allows it.
        remoteMediaClient?.mediaInfo?.metadata?.images?.firstOrNull()?.url?.let {
            // Load images
            if (this.isValidForGlide()) {
                Glide.with(this)
                    .asBitmap()
                    .load(it)
                    .into(binding.castPlayerImage)
            }
        }

        // Can override the title, image and time bar duration just set, using the section that
        // contains the current position.
        updateCurrentProgram()

        // While a fragment is shown in the options frame the controls keep the state that
        // fragment's opening left, so visibility is only rebuilt when the frame is empty.
        if (supportFragmentManager.findFragmentById(net.soldenia.androidmobilf.R.id.activity_player_options_frame) == null) {
            // if we don't have fragment on player, we can update the UI
            if (playbackType == PlayerType.ADJUST) {
                with(playerControlToolbarBinding) {
                    playerControlProgressRing.gone()
                    playerControlOptions.gone()
                    playerControlAdCount.visible()
                }
                with(playerControlControlBinding) {
                    playerMenuPlayPause.invisible()
                    playerMenuRewind.invisible()
                    playerMenuForward.invisible()
                }
                playerControlSeekbarBinding.playerMenuTimeBar.gone()
            } else {
                with(playerControlToolbarBinding) {
                    playerControlOptions.visible()
                    playerControlAdCount.gone()
                }
                playerControlControlBinding.playerMenuPlayPause.visible()
                playerControlSeekbarBinding.playerMenuTimeBar.visible()
                with(playerControlControlBinding) {
                    // Rewind and forward turn invisible rather than gone when seeking is not
                    // allowed, so the layout does not shift.
                    playerMenuRewind.setVisibleOrInvisible(seekPermission == PlayerStreamData.Availability.ALLOWED)
                    playerMenuForward.setVisibleOrInvisible(seekPermission == PlayerStreamData.Availability.ALLOWED)
                }
            }
        }
    }

    /**
     * Get index of the current ad in the ads break.
     * Shall be null if not available
     */
    private val adsInfoIndex: String?
        get() = remoteMediaClient?.mediaInfo?.metadata?.getString("KEY_ADS_INFO_INDEX")

    /**
     * Get number of ads in current ads break.
     * Shall be null if not available
     */
    private val adsInfoCount: String?
        get() = remoteMediaClient?.mediaInfo?.metadata?.getString("KEY_ADS_INFO_COUNT")

    /**
     * Get ongoing title.
     */
    private val title: String?
        get() = remoteMediaClient?.mediaInfo?.metadata?.getString("com.google.android.gms.cast.metadata.TITLE")

    /**
     * Get program id.
     */
    private val programId: String?
        get() = remoteMediaClient?.mediaInfo?.metadata?.getString("KEY_PROGRAM_ID")

    /**
     * Get channel id.
     */
    private val channelId: String?
        get() = remoteMediaClient?.mediaInfo?.metadata?.getString("KEY_CHANNEL_ID")

    /**
     * Get managed record id.
     * Shall be null in case of live
     */
    private val recordId: String?
        get() = remoteMediaClient?.mediaInfo?.metadata?.getString("KEY_RECORD_ID")

    /**
     * Get duration.
     * Shall be 0 in case of live npvr
     */
    private val duration: Long?
        get() = remoteMediaClient?.mediaInfo?.metadata?.getTimeMillis("com.google.android.gms.cast.metadata.SECTION_DURATION")

    /**
     * Guess the type of playback from the casted data
     */
    val playbackType: PlayerType
        get() = when {
            // Order matters, since the checks overlap. `duration?.let { it != 0L } != false` holds
            // when the duration is null or non-zero. Example: a channel with no record and no
            // duration gives LIVE; a duration of 0 gives LIVE_NPVR; a record plus a channel gives
            // NPVR; a program id without ad keys gives VOD. Anything else, such as a record
            // without a channel, falls to ADJUST. Each read hits the current metadata, so the
            // result can change between calls.
            !channelId.isNullOrEmpty() && recordId.isNullOrEmpty() && duration?.let { it != 0L } != false -> PlayerType.LIVE
            !channelId.isNullOrEmpty() && recordId.isNullOrEmpty() && duration?.let { it == 0L } == true -> PlayerType.LIVE_NPVR
            !recordId.isNullOrEmpty() && !channelId.isNullOrEmpty() -> PlayerType.NPVR
            !programId.isNullOrEmpty() && adsInfoCount.isNullOrEmpty() && adsInfoIndex.isNullOrEmpty() -> PlayerType.VOD
            else -> PlayerType.ADJUST
        }

    /**
     * Shows the given fragment in the player options frame.
     */
    private fun showFragment(fragment: Fragment) {
        // Each panel replaces the previous one and goes on the back stack, so back removes it and
        // leaves the frame empty again, which updateUi checks.
        supportFragmentManager.commit {
            replace(net.soldenia.androidmobilf.R.id.activity_player_options_frame, fragment)
            addToBackStack(null)
        }
    }

    /**
     * Stores the program details. A non-null castInfo also stops requestPlayerData from repeating
     * VOD and NPVR requests.
     */
    override fun onProgramLoaded(playbackData: PlaybackData) {
        castInfo = playbackData
        with(playerControlToolbarBinding) {
            playerControlProgressRing.visible()
            castInfo?.liveProgressRing?.let {
                playerControlProgressRing.setLiveData(it, null)
            }
            playerControlProgressRing.refreshData()
        }
    }

    /**
     * Runs on every status update. LIVE and LIVE_NPVR request live data each time: LIVE with the
     * wall-clock time of the current position, skipped while that is unknown, and LIVE_NPVR with
     * the current time. VOD and NPVR ask only until castInfo arrives. NPVR loads through
     * RecordPlayerDataLoader launched on the presenter's coroutine scope. ADJUST requests nothing
     * and hides the ring.
     */
    fun requestPlayerData() {
        when (playbackType) {
            PlayerType.LIVE -> {
                val startTimeMillis = getStartTimeMillis() ?: return
                viewModel.requestLiveData(
                    channelId,
                    startTimeMillis
                )
            }
            PlayerType.LIVE_NPVR -> {
                viewModel.requestLiveData(
                    channelId,
                    TimeProvider.currentTimeMillis
                )
            }
            PlayerType.VOD -> {
                if (castInfo == null) {
                    val pid = programId ?: return
                    viewModel.requestPlayerDataFromProgramId(pid)
                }
            }
            PlayerType.NPVR -> {
                if (castInfo == null) {
                    val rid = recordId ?: return
                    val cid = channelId ?: return
                    viewModel.launch { RecordPlayerDataLoader(viewModel, cid, rid).load() }
                }
            }
            PlayerType.ADJUST -> {
                playerControlToolbarBinding.playerControlProgressRing.gone()
            }
        }
    }

    /**
     * Called when progress of playing program has changed
     */
    fun updateCurrentProgram() {

        // Finds the container section whose start/duration window strictly contains the current
        // wall-clock position, then records its start and shows its title, image and duration.
        // Example: a section starts at 1 000 000 and lasts 1 800 000, and the position maps to 1
        // 500 000, so it matches; a position equal to the start does not. Any missing client,
        // status or section list leaves everything unchanged.
        val remoteMediaClient = remoteMediaClient ?: return
        val mediaStatus = remoteMediaClient.mediaStatus ?: return

        val sections = mediaStatus.queueData?.containerMetadata?.sections?.let { Collections.unmodifiableList(it) } ?: return

        sections.forEach {
            val startMillis = it.getTimeMillis("com.google.android.gms.cast.metadata.SECTION_START_ABSOLUTE_TIME")
            val durationMillis = it.getTimeMillis("com.google.android.gms.cast.metadata.SECTION_DURATION")
            // forEach is inline, so this return exits updateCurrentProgram itself once the
            // position is unknown. The position is recomputed for each section.
            val refMillis = getStartTimeMillis() ?: return
            if (refMillis > startMillis && refMillis < startMillis + durationMillis) {
                // This start is what live scrubbing and restartProgram offset from.
                sectionStartMillis = it.getTimeMillis("com.google.android.gms.cast.metadata.SECTION_START_ABSOLUTE_TIME")

                val segmentTitle = it.getString("com.google.android.gms.cast.metadata.TITLE")
                segmentTitle?.let { title ->
                    playerControlToolbarBinding.playerControlTitle.text = title
                }

                val uri = it.images?.firstOrNull()?.url
                // Load images
                if (uri != null && isValidForGlide()) {
                    Glide.with(this@CastPlayerActivity)
                        .asBitmap()
                        .load(uri)
                        .into(binding.castPlayerImage)
                }
                // The time bar spans the matching section, which replaces the duration set earlier
                // in updateUi.
                playerControlSeekbarBinding.playerMenuTimeBar.durationTime = durationMillis.toDouble()
            }
        }
    }

    /**
     * Stores the presenter's live stream data and switches the time bar to live mode. A missing
     * availability or startOver value defaults to ALLOWED. The new seek permission governs rewind
     * and forward visibility here, in updateUi, onScrubStop and restartProgram.
     */
    override fun onPlayerData(data: PlayerStreamData) {
        this.playerData = data
        playerControlSeekbarBinding.playerMenuTimeBar.live = true
        with(playerControlToolbarBinding) {
            playerControlProgressRing.visible()
            data.liveProgressRingData?.let {
                playerControlProgressRing.setLiveData(it, null)
            }
            playerControlProgressRing.refreshData()
        }

        seekPermission = data.actionsAvailability?.startOver ?: PlayerStreamData.Availability.ALLOWED
        with(playerControlControlBinding) {
            playerMenuRewind.setVisibleOrInvisible(seekPermission == PlayerStreamData.Availability.ALLOWED)
            playerMenuForward.setVisibleOrInvisible(seekPermission == PlayerStreamData.Availability.ALLOWED)
        }
    }

    /**
     * Only the options fragment hid the ring and options button, so only its removal restores them
     * before the back stack pops.
     */
    override fun onBackPressed() {
        // restore the toolbar controls when leaving the player options fragment
        val fragment = supportFragmentManager.findFragmentById(net.soldenia.androidmobilf.R.id.activity_player_options_frame)
        if (fragment is PlayerOptionsFragment) {
            with(playerControlToolbarBinding) {
                playerControlProgressRing.visible()
                playerControlOptions.visible()
            }
        }
        super.onBackPressed()
    }

    /**
     * Handles play/pause, options and rewind. Forward is not handled here because
     * UIMediaController binds it in onCreate. Rewind seeks 10 000 ms behind the approximate
     * position, for example from 45 000 to 35 000.
     */
    override fun onClick(view: View?) {
        if (view == playerControlControlBinding.playerMenuPlayPause) {
            castSession?.remoteMediaClient?.togglePlayback()
        } else if (view == playerControlToolbarBinding.playerControlOptions) {
            showPlayerOptions()
        } else if (view == playerControlControlBinding.playerMenuRewind) {
            // 10 Seconds back
            remoteMediaClient?.approximateStreamPosition?.let { videoProgress ->
                remoteMediaClient?.seek(
                    MediaSeekOptions.Builder()
                        .setPosition(videoProgress - 10000)
                        .setResumeState(0)
                        .setIsSeekToInfinite(false)
                        .setCustomData(null).build()
                )
            }
        }
    }

    /**
     * Called while the activity is first created.
     *
     * @param savedInstanceState - A reference to a Bundle object that is passed into the onCreate method of
     * every Android Activity. Activities have the ability, under special circumstances, to restore themselves
     * to a previous state using the data stored in this bundle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout must be set before the bindings are read, and the session and client must be
        // captured before anything below registers on them.
        super.onCreate(savedInstanceState)
        setContentView(net.soldenia.androidmobilf.R.layout.activity_cast_player)

        // Instantiate an object that will handle communication with the Chromecast SDK
        val castContext: CastContext = CastContext.getSharedInstance(this)

        // Assign the remoteMediaClient variable a reference to the remote media client associated with the
        // current session
        castSession = castContext.sessionManager.currentCastSession
        remoteMediaClient = castSession?.remoteMediaClient

        // Register the callback only once
        remoteMediaClient?.unregisterCallback(remoteClientCallback)
        remoteMediaClient?.registerCallback(remoteClientCallback)

        // Bind the title view to the media controller
        val builder: UIMediaController = UIMediaController(this).also { uiMediaController = it }
        // Preconditions throws unless this runs on the main thread, which the UIMediaController
        // bindings need.
        Preconditions.checkMainThread("Must be called from the main thread.")
        // Binding PlayerStateCallback to the title view is what routes session end and media
        // status updates into updateUi and requestPlayerData.
        builder.bindViewToUIController(playerControlToolbarBinding.playerControlTitle, PlayerStateCallback())

        //Setup Controls
        with(playerControlControlBinding) {
            playerMenuBackStart.gone()
            playerMenuBackStartText.gone()
            playerMenuBackToLiveTag.gone()
        }
        with(playerControlToolbarBinding) {
            playerControlPip.gone()
            playerControlAdInfoSeparator.gone()
        }
        // Play/pause stays invisible until PlayerStateCallback sees a playing or paused state.
        playerControlControlBinding.playerMenuPlayPause.invisible()

        // Forward 10 seconds
        playerControlControlBinding.playerMenuForward.apply {
            Preconditions.checkMainThread("Must be called from the main thread.")
            // Forward skips 10 000 ms through the media controller itself, with no seek permission
            // check in this method.
            builder.bindViewToForward(this, 10000L)
        }

        playerControlControlBinding.playerMenuPlayPause.setOnClickListener(this)
        playerControlControlBinding.playerMenuRewind.setOnClickListener(this)
        playerControlToolbarBinding.playerControlOptions.setOnClickListener(this)
        playerControlSeekbarBinding.playerMenuTimeBar.addTimeBarListener(seekListener)
        // Progress updates are requested at 1000 ms intervals; the listener is removed in
        // onDestroy.
        remoteMediaClient?.addProgressListener(progressListener, 1000)

        with(playerControlToolbarBinding.playerControlToolbar) {
            setNavigationIcon(net.soldenia.androidmobilf.R.drawable.ic_arrow_left)
            // The toolbar navigation icon opens the player options instead of leaving the screen.
            setNavigationOnClickListener { showPlayerOptions() }
        }

        with(playerControlSeekbarBinding.playerMenuTimeBar) {
            progressTextSize = 16F
            durationTextSize = 12F
            liveTextSize = 12F
            indicatorAboveLive = false
            useProgressIndicatorForSeek = true
            liveMarkerWidth = dpToPx(62F)
            liveMarkerHeight = dpToPx(20F)
            liveMarkerRadius = dpToPx(8F)
            liveCircleRadius = dpToPx(3F)
            liveCircleFromRight = dpToPx(22F)
            liveTimeXOffset = dpToPx(5F)
            liveTimeYOffset = dpToPx(4F)
            spaceLiveMarkerUp = dpToPx(9F)
        }

        // Fills the controls and requests data once, before any media status update has arrived.
        updateUi()
        requestPlayerData()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // Returns false without inflating anything when this instance is a
        // RecordingDeleteListActivity; otherwise it inflates the cast menu and sets up the route
        // button on its item.
        return if ((this as Any) is RecordingDeleteListActivity) {
            false
        } else {
            menuInflater.inflate(net.soldenia.androidmobilf.R.menu.chromecast_menu, menu)
            CastButtonFactory.setUpMediaRouteButton(this, menu, net.soldenia.androidmobilf.R.id.media_route_menu_item)

            true
        }
    }

    /**
     * Called before the activity is destroyed
     */
    public override fun onDestroy() {
        // Mirrors onCreate: the listener, callback and controller are released before the
        // superclass teardown.
        remoteMediaClient?.removeProgressListener(progressListener)
        remoteMediaClient?.unregisterCallback(remoteClientCallback)
        uiMediaController?.dispose()

        super.onDestroy()
    }

    /**
     * Shows a generic error toast and logs the message with the exception, if any.
     */
    override fun onError(errorMsg: String, e: ApiException?) {
        showToast(net.soldenia.androidmobilf.R.string.error_generic)
        CommonUtils.logError("CastPlayerActivity", errorMsg, e)
    }

    override fun showRecordPanel() {
        // Only live kinds with a channel id open a recording panel. The current program from the
        // local EPG is preferred, the channel is the fallback, and nothing opens when neither is
        // available.
        if ((playbackType == PlayerType.LIVE || playbackType == PlayerType.LIVE_NPVR) && channelId != null) {
            ChannelEpgService.getLocalChannelProgram(channelId)
                .let { (channelData, progs) ->
                    progs?.getCurrentProgram()?.let {
                        showFragment(RecordingProgramFragment(it))
                    } ?: run {
                        channelData?.let {
                            showFragment(
                                RecordingChannelFragment(
                                    it
                                )
                            )
                        }
                    }
                }
        }
    }

    /**
     * Will manage the current activity to manage correctly the state of the button on the action bar
     */
    inner class PlayerStateCallback : UIController() {
        /**
         * Closes the screen when the cast session ends.
         */
        override fun onSessionEnded() {
            super.onSessionEnded()
            finish()
        }

        /**
         * Every status update refreshes the UI and the data request first. The icon then follows
         * the player state: pause while playing and play while paused, with the loader hidden in
         * both. Any other state hides the button and shows the loader until a later update.
         */
        override fun onMediaStatusUpdated() {
            updateUi()
            requestPlayerData()
            when (remoteMediaClient?.playerState) {
                MediaStatus.PLAYER_STATE_PLAYING -> {
                    playerControlControlBinding.playerMenuPlayPause.setImageDrawable(
                        getDrawable(
                            net.soldenia.androidmobilf.R.drawable.ic_player_button_pause
                        )
                    )
                    binding.castPlayerLoader.invisible()
                }
                MediaStatus.PLAYER_STATE_PAUSED -> {
                    playerControlControlBinding.playerMenuPlayPause.setImageDrawable(
                        getDrawable(
                            net.soldenia.androidmobilf.R.drawable.ic_player_button_play
                        )
                    )
                    binding.castPlayerLoader.invisible()
                }
                else -> {
                    // Any state other than playing or paused hides play/pause and shows the loader until a
                    // later update.
                    playerControlControlBinding.playerMenuPlayPause.invisible()
                    binding.castPlayerLoader.visible()
                }
            }
        }
    }
}
