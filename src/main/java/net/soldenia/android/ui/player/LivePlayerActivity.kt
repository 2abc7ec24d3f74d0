/*
 * Plays a live channel through the shared PlayerManager, reading the channel id, number, URL,
 * stream type and keep-playing flag from the intent each time they are needed. loadStream starts
 * playback and asks the presenter for program data. The presenter answers through showChannelData
 * or updateProgram, which update the control view and re-arm a timer that requests the next
 * program when the current one ends. onStart attaches the player listener and resumes or reloads
 * the stream. onStop releases the player unless the user backed out with keep-playing set. Player
 * callbacks lead to the error display, the subscription dialog or the parental code screen.
 */
package net.soldenia.android.ui.player

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import net.soldenia.core.services.player.PlayerCallback
import com.google.android.gms.cast.framework.CastButtonFactory
import chromecast.ChromecastManager
import com.google.android.exoplayer2.Player
import app.kotlin.internal.CommonUtils
import app.collections.util.getCurrentProgram
import helpers.notNullPair
import kotlinx.coroutines.launch
import app.liveplayer.BasePlayerActivity
import app.liveplayer.LivePlayerPresenter
import app.liveplayer.LivePlayerView
import app.liveplayer.ProgramDataLauncher
import app.liveplayer.ProgramEndCallback
import app.liveplayer.ReferenceDateUpdater
import app.liveplayer.SeekProgramDataLauncher
import app.liveplayer.requestDataCoroutine
import app.liveplayer.triggerNextPromo
import messages.showToast
import app.player.info.PlayerMoreInfoFragment
import net.soldenia.android.ui.cast.CustomCastButton
import net.soldenia.android.ui.channel.subscription.ChannelSubscriptionActivity
import net.soldenia.android.ui.player.parentalcode.PlayerParentalCodeActivity
import net.soldenia.androidmobilf.R
import net.soldenia.core.model.PlayerSourceUrl
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.MediametrieService
import net.soldenia.core.services.player.IDashPlayer
import net.soldenia.core.services.player.PlayerDataSource
import net.soldenia.core.services.player.PlayerError
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.stats.PlayerStatsReporter
import net.soldenia.core.services.providers.TimeProvider
import app.image.PlaybackMode
import app.image.PromoState
import app.player.PlayerOptionsFragment
import rating.AppRatingService
import app.player.listeners.RecordingChannelFragment
import app.player.listeners.RecordingProgramFragment
import app.player.model.PlayerStreamData
import app.ui.ViewHelpers.showPlayerError
import java.util.Timer
import java.util.TimerTask

/** The activity in charge of playing live streams and channels */
class LivePlayerActivity : BasePlayerActivity<LivePlayerPresenter>(), LivePlayerView {

    /**
     * Token from the parental code screen's result. playStreamUrl passes it into the next
     * LiveDataSource, and it stays null until a code has been entered.
     */
    private var token: String? = null
    /**
     * Last data received from showChannelData or updateProgram, used for casting and for the
     * options fragment.
     */
    private var channelData: PlayerStreamData? = null
    /**
     * Set only when back is pressed with an empty back stack, and reset in onStart. onStop
     * combines it with shouldKeepPlaying to decide whether the player keeps running.
     */
    private var backPressedExit: Boolean = false
    /**
     * Daemon timer for the end of the current program. It is replaced on every reschedule and
     * cancelled on pause and on stop.
     */
    private var liveEndTimer: Timer? = null
    /**
     * Once set by onStop, it makes resumeOrStart reload the stream instead of resuming it, even
     * when the URL matches.
     */
    private var playerReleased: Boolean = false

    override var presenter: LivePlayerPresenter = LivePlayerPresenter(this)

    /** Report a start over seek when seeking the live stream */
    private val onSeekListener: (Long, Long) -> Unit = { _, duration ->
        getChannelNumber()?.let {
            PlayerStatsReporter.reportLive(
                false,
                duration, it, PlaybackMode.START_OVER
            )
            MediametrieService.manualLive(it, false)
            PlayerManager.seekType = PlaybackMode.START_OVER
        }
    }

    /** Report a start over when pressing the button */
    private val onStartOverListener: (Long) -> Unit = { duration ->
        getChannelNumber()?.let {
            PlayerStatsReporter.reportLive(
                false,
                duration, it, PlaybackMode.START_OVER
            )
            MediametrieService.manualLive(it, false)
            PlayerManager.seekType = PlaybackMode.START_OVER
        }
    }

    private val playerListener = object : Player.Listener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // Only the ready state matters here. While playing, the end timer is armed; when
            // paused, it is cancelled so no refresh fires. Other states leave the timer as it is.
            if (playbackState == Player.STATE_READY) {
                if (playWhenReady) {
                    // Schedule a refresh of next program when live play is over
                    scheduleProgramEnd()
                } else {
                    liveEndTimer?.cancel()
                    liveEndTimer?.purge()
                    liveEndTimer = null
                }
            }
        }
    }

    override fun onPlaybackError() {
        // The player is released first. If a promo is available, the same URL is replayed, and
        // playStreamUrl builds a fresh source with the promo's current token. Otherwise the
        // subscription dialog is shown.
        PlayerManager.stopAndRelease()
        // first we check if there is a promo available
        val promos = (streamType as? PromoState.Promos)?.promos
        if (promos?.isPromoAvailable == true) {
            getStreamUrl()?.let(::playStreamUrl)
        } else {
            // no promo display subscription popup
            showSubscribeDialog(
                getChannelId(),
                getChannelNumber(),
                getStreamUrl(),
                subscriptionContent = ChannelSubscriptionActivity.SubscriptionContent.LIVE,
                keepPlayerOnBack = shouldKeepPlaying
            )
        }
    }

    /** Used when starting a player for a live stream url */
    override fun playStreamUrl(url: String) {
        registerPlayerManagerCallback()
        this.streamType.let {
            var promoToken: String? = null
            if (it is PromoState.Promos) {
                it.promos?.let { promos ->
                    // cancel any previous promo refresh
                    presenter.job?.cancel()

                    // start a refresh of the token if necessary
                    promos.nextChangeDelay?.let { nextChangeDelay ->
                        presenter.job = presenter.launch(presenter.defaultDispatcher) {
                            presenter.triggerNextPromo(nextChangeDelay)
                        }
                    }

                    // use the promo's current token if available
                    promoToken = promos.currentTokenPromo
                }
            }

            PlayerManager.play(
                PlayerDataSource.LiveDataSource(
                    PlayerSourceUrl(url),
                    getChannelNumber(),
                    token,
                    promoToken
                ),
                object : PlayerCallback {
                    override fun onError(error: PlayerError) {
                        // Stamps the rating service's last prompt time with the current time, then
                        // shows the controls and the error.
                        AppRatingService.lastPromptMillis = TimeProvider.currentTimeMillis
                        playerControlView.show()
                        showPlayerError(error, this@LivePlayerActivity)
                    }

                    override fun onNeedSubscription() {
                        this@LivePlayerActivity.showSubscribeDialog(
                            this@LivePlayerActivity.getChannelId(),
                            this@LivePlayerActivity.getChannelNumber(),
                            url,
                            subscriptionContent = ChannelSubscriptionActivity.SubscriptionContent.LIVE,
                            keepPlayerOnBack = this@LivePlayerActivity.shouldKeepPlaying
                        )
                    }

                    override fun onParentalCodeRequest() {
                        // Request code 7777 is the one matched in onActivityResult.
                        this@LivePlayerActivity.startActivityForResult(
                            PlayerParentalCodeActivity.createIntent(this@LivePlayerActivity),
                            7777
                        )
                    }

                    override fun onReady() {
                        this@LivePlayerActivity.playerControlView.updateControlsVisibility()
                    }
                },
            )
        }
    }

    override fun dismissPlayer(onDone: (() -> Unit)?) {
        // Passes the first value of PlayerManager's current stream infos, plus the promos when the
        // stream type is Promos.
        playbackHelper.castLive(
            this.channelData?.channelId,
            this.getStreamUrl(),
            onDone,
            PlayerManager.getCurrentStreamInfos().first as Long?,
            (streamType as? PromoState.Promos)?.promos
        )
    }

    override fun showPlayerOptions() {
        channelData?.let { this.showFragment(
            PlayerOptionsFragment(it)
        ) }
    }

    /** Extract channelId from intent */
    fun getChannelId(): String? {
        // The second path segment of the intent's data URI comes first. For example, the path
        // /a/12 gives "12". Otherwise the CHANNEL_ID_KEY extra is used, and a non-String value
        // gives null.
        return this.intent.data?.pathSegments?.getOrNull(1) ?: this.intent.extras?.get("CHANNEL_ID_KEY") as? String
    }

    /** Extract channelNumber from intent */
    private fun getChannelNumber(): Int? =
        this.intent?.extras?.get("CHANNEL_NUMBER_KEY") as? Int

    /** Extract boolean of the intent extra */
    private val shouldKeepPlaying: Boolean
        get() = this.intent?.extras?.getBoolean(
            "KEEP_PLAYING_ON_FINISHING", false
        ) ?: false

    override fun showMoreInfo() {
        this.showFragment(PlayerMoreInfoFragment(getChannelId()))
    }

    /** Extract stream type from intent */
    private val streamType: PromoState
        get() =
            this.intent?.extras?.get("STREAM_TYPE_KEY") as? PromoState
                ?: PromoState.Dismissed

    /** Retrieve the stream url from intent */
    private fun getStreamUrl(): String? {
        return this.intent?.extras?.get("URL_KEY") as? String
    }

    /** Schedule the timer to refresh the next program in current channel at program end + refresh delay */
    private fun scheduleProgramEnd(seekType: Boolean = false) {
        // Both start and end must be non-null, or nothing is scheduled. The delay is the program
        // length minus seekTime, skipped when seekType is true. For example, a 3,600,000 ms
        // program with seekTime 600,000 gives 3,000,000 ms.
        notNullPair(
            playerControlView.data?.liveProgressRingData?.start,
            playerControlView.data?.liveProgressRingData?.end
        )?.let { (start, end) ->
            val delay =
                end.time - start.time - if (seekType) 0 else playerControlView.seekTime.toLong()
            // With a non-positive delay it returns before cancelling, so any earlier timer stays
            // armed.
            if (delay <= 0L) return
            val currentProgramId = playerControlView.data?.diffusionId

            // Schedule a new timer
            liveEndTimer?.cancel()
            liveEndTimer?.purge()
            // The program id is taken at scheduling time, so the task reports the program that was
            // on when the timer was set.
            liveEndTimer = Timer(true).apply {
                schedule(ProgramEndTimerTask(currentProgramId, this@LivePlayerActivity), delay)
            }
        }
    }

    /**
     * Start the stream if it is not the one currently loaded or if the player was released
     * Resume it otherwise
     */
    private fun resumeOrStart(onlyWhenNotPlaying: Boolean) {
        // onlyWhenNotPlaying = true skips the back-stack check. With false, it acts only when no
        // fragment is stacked.
        if (onlyWhenNotPlaying || supportFragmentManager.backStackEntryCount == 0) {
            // Resumes only if the player was not released and the intent URL equals the loaded
            // DASH source. Otherwise it clears the flag and reloads.
            if (!playerReleased && this.getStreamUrl() == PlayerManager.getCurrentDashSourceUrl()) {
                playerControlView.updateControlsVisibility()
                PlayerManager.resume()
            } else {
                playerReleased = false
                loadStream()
            }
        }
    }

    fun loadStream() {
        // Without either a URL or a channel id nothing can be played, so it toasts, logs and
        // finishes.
        if (getStreamUrl() == null && getChannelId() == null) {
            Log.e("LivePlayerActivity", "Received null stream URL")
            showToast(
                R.string.player_error_missing_stream_url
            )
            CommonUtils.logError("LivePlayerActivity", "Unable to parse deeplink path", null)
            finish()
            return
        }
        // A URL starts playback at once, while program data is requested in parallel.
        // withoutStreamUrl tells requestDataCoroutine that only the channel id was given.
        getStreamUrl()?.let(::playStreamUrl)
        presenter.run {
            getChannelId()?.let { chanId ->
                val withoutStreamUrl = getStreamUrl() == null
                launch(defaultDispatcher) {
                    requestDataCoroutine(chanId, withoutStreamUrl)
                }
            }
        }
    }

    /** Extract the channel number and new streamUrl after a channel update */
    override fun showChannelData(data: PlayerStreamData) {
        channelData = data
        // During a cast session the data goes to the cast receiver instead of the local controls.
        if (ChromecastManager.isSessionConnected()) {
            playbackHelper.castLive(
                data.channelId,
                getStreamUrl(),
                promos = (streamType as? PromoState.Promos)?.promos
            )
        } else {
            playerControlView.updateData(data)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            7777 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The token is stored before replaying so the new source carries it. Any other
                    // result closes the player.
                    token = data?.getStringExtra("TOKEN_CAT_5_KEY")
                    getStreamUrl()?.let(::playStreamUrl)
                } else {
                    finish()
                }
            }
            else -> Log.w("LivePlayerActivity", "On activity result, unknown code request $requestCode")
        }
    }

    override fun onBackPressed() {
        // With one entry, the fragment about to be popped is the last one, so the stream is
        // resumed or restarted first. super then pops the fragment or finishes.
        when (supportFragmentManager.backStackEntryCount) {
            0 -> backPressedExit = true // ready to leave
            1 -> resumeOrStart(onlyWhenNotPlaying = true)
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("LivePlayerActivity", "channelId: ${getChannelId()}")
        // Callbacks are wired before loadStream so they are in place when program data comes back.
        playerControlView.apply {
            onSeek = onSeekListener
            onStartOver = onStartOverListener
            requestProgramAt = ProgramEndCallback(this@LivePlayerActivity)
            onTimeShifting = { referenceDate -> referenceDate?.let(ReferenceDateUpdater(this@LivePlayerActivity)) }
            requestSeekPreviousProgram = ProgramDataLauncher(this@LivePlayerActivity)
            requestSeekNextProgram = SeekProgramDataLauncher(this@LivePlayerActivity)
            requestRestartStream = { resumeOrStart(onlyWhenNotPlaying = true) }
        }
        // Start the stream and request the program data
        loadStream()
        CastButtonFactory.setUpMediaRouteButton(this, findViewById<CustomCastButton>(R.id.media_route_button))
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // loadStream runs only when the intent URL differs from PlayerManager's current DASH
        // source. Otherwise playback continues.
        if (this.getStreamUrl() != PlayerManager.getCurrentDashSourceUrl()) {
            loadStream()
        }
    }

    override fun onStart() {
        super.onStart()
        // Clears a previous back-press exit so it cannot affect the next onStop. It then resumes
        // or reloads and re-arms the end timer.
        backPressedExit = false
        IDashPlayer.player?.addListener(
            playerListener
        )

        PlayerManager.canReportStats = true
        resumeOrStart(onlyWhenNotPlaying = false)
        scheduleProgramEnd()
    }

    override fun onStop() {
        super.onStop()
        // The player keeps running only after a back-press exit with keep-playing set, and then
        // only the live stop stats are reported. In every case the timer is stopped and
        // playerReleased is set, so the next start reloads.
        if (backPressedExit && shouldKeepPlaying) {
            if (backPressedExit) {
                getChannelNumber()?.let {
                    PlayerStatsReporter.reportLive(false, channelNumber = it)
                    MediametrieService.manualLive(it, false)
                }
            }
        } else {
            Log.i("LivePlayerActivity", "onPause, Release player")
            PlayerManager.stopAndRelease()
            playerReleased = true
        }
        // Stop the program end timer
        liveEndTimer?.cancel()
        liveEndTimer?.purge()
        playerReleased = true
        IDashPlayer.player?.removeListener(
            playerListener
        )
    }

    /** Display the information of the program played on the screen */
    override fun updateProgram(data: PlayerStreamData, reschedule: Boolean, showControls: Boolean) {
        // reschedule replaces the control data wholesale, while false merges it through
        // updateData. showControls is passed as seekType, so seekTime is not subtracted from the
        // delay.
        channelData = data
        // Update current program information
        if (reschedule) {
            playerControlView.data = data
        } else playerControlView.updateData(data)
        // Schedule a refresh
        scheduleProgramEnd(showControls)
    }

    override fun showRecordPanel() {
        // The current program's recording fragment is preferred, then the channel's. Nothing is
        // shown when both are null.
        val (channel, program) = ChannelEpgService.getLocalChannelProgram(
            getChannelId()
        )
        program?.getCurrentProgram()?.let { program ->
            this.showFragment(
                RecordingProgramFragment(program)
            )
        } ?: channel?.let { this.showFragment(RecordingChannelFragment(it)) }
    }

    /**
     * Private internal class to retrieve next program reference
     */
    private class ProgramEndTimerTask(
        private val diffusionId: String?,
        private val activity: LivePlayerActivity
    ) :
        TimerTask() {
        /**
         * Runs on the timer thread and acts only while playing. It reports the program's end and
         * requests the program at end + RESCHEDULE_DELAY.
         */
        override fun run() {
            if (PlayerManager.isPlaying()) {
                diffusionId?.let {
                    activity.getChannelId()?.let { channelId ->
                        PlayerStatsReporter.reportCurrentLiveProgramHasEnded(
                            it, channelId
                        )
                        activity.playerControlView.data?.liveProgressRingData?.end?.time?.let { end ->
                            // Refresh EPG after program timer ends
                            activity.presenter.requestNextProgram(channelId, end + RESCHEDULE_DELAY, false, true)
                        }
                    }
                }
            }
        }
    }

    /**
     * RESCHEDULE_DELAY (10,000 ms) is added to the program's end time when requesting the next
     * program.
     */
    companion object {
        /** New program or ending program refresh delay in milliseconds */
        private const val RESCHEDULE_DELAY = 10000L
    }
}
