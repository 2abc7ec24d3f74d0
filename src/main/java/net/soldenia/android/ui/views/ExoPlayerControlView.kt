/*
 * Drives a player control overlay on top of ExoPlayer's PlayerControlView for a stream described
 * by PlayerStreamData. updateData stores the stream and copies the live ring's start and end into
 * programStartDate and programEndDate. Those dates, the TimeProvider clock and
 * IDashPlayer.player's duration and positions feed updateDuration, updateLiveTime and
 * updateSeekTime, which write times into the TimeBar. show() starts a one-second liveTimer that
 * posts these updates to the UI thread, and hide() stops it. updateControlsVisibility reads PiP
 * mode, buffering, adsPlaying and startOverAllowed to switch views, and a separate pendingTimer
 * runs the ad countdown.
 */
package net.soldenia.android.ui.views

import app.ui.ViewHelpers.setTextOrHide
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager.FEATURE_PICTURE_IN_PICTURE
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerControlView
import ui.events.ViewEvents
import messages.ToastUtils
import net.soldenia.android.ui.cast.CustomCastButton
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.model.AdsInfo
import net.soldenia.core.services.player.IDashPlayer
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.providers.TimeProvider
import net.soldenia.core.ui.views.LiveProgressRing
import net.soldenia.core.ui.views.TimeBar
import playercontrols.AdTimeRemainingTask
import playercontrols.PlayerSeekListener
import playercontrols.RewindTouchListener
import app.player.model.PlayerStreamData
import app.player.model.PlayerStreamData.Availability
import java.util.Date
import java.util.Timer
import java.util.TimerTask

// allowSeek is set to PlayerStreamData.Availability.ALLOWED initially and updated with data

@SuppressLint("ClickableViewAccessibility")
class ExoPlayerControlView(
    context: Context,
    attr: AttributeSet?,
) : PlayerControlView(context, attr, 0, null), View.OnClickListener, Player.Listener {

    // CALLBACK DATA
    var data: PlayerStreamData? = null

    /**
     * Clears adsPlaying because new stream data means a new playback context. When newData has no
     * ring data, the previous programStartDate and programEndDate are kept and the ring is not
     * refreshed.
     */
    fun updateData(newData: PlayerStreamData) {
        adsPlaying = false
        data = newData
        // The TimeBar switches between live and on-demand layout from this flag.
        findViewById<TimeBar>(R.id.player_control_time_bar).live = newData.isLive
        newData.liveProgressRingData?.also { ring ->
            updateDuration()
            findViewById<LiveProgressRing>(R.id.player_control_progress_ring).apply {
                setProgressVisibility(View.VISIBLE)
                setLiveData(ring, null)
                refreshData()
            }
            // These copies make isTimeShifting true when both dates are positive, which changes
            // how live and seek times are computed.
            programStartDate = ring.start
            programEndDate = ring.end
        }
        // This runs after the ring dates above are copied, so it uses the dates of this update.
        if (isLive()) updateLiveTime()
        findViewById<TextView>(R.id.player_control_title).setTextOrHide(newData.title)
        updateControlsVisibility()
        // A missing actionsAvailability or startOver value counts as ALLOWED. startOver() reads
        // this value when the user asks to jump back.
        allowSeek = newData.actionsAvailability?.startOver ?: Availability.ALLOWED
    }

    /**
     * Receives view lifecycle style events when the user interacts, such as PiP, options, pause
     * and resume.
     */
    var playerControlCallback: ViewEvents? = null
    var thumbnailsCallback: ((trickTileCount: Long, thumbnailWidth: Int) -> Unit)? = null
    var requestProgramAt: ((Long, Boolean) -> Unit)? = null
    /**
     * Any value other than ALLOWED makes startOver() show a toast and skip the seek.
     */
    var allowSeek: Availability = Availability.ALLOWED
    var requestSeekNextProgram: ((data: PlayerStreamData) -> Unit)? = null
    var requestSeekPreviousProgram: ((data: PlayerStreamData) -> Unit)? = null
    /**
     * togglePlayPause calls this when no Player is attached, instead of playing or pausing.
     */
    var requestRestartStream: (() -> Unit)? = null
    /**
     * Called from the seekLimitStartDate setter on every assignment, including null and repeated
     * values.
     */
    var onTimeShifting: ((startOverDate: Date?) -> Unit)? = null
    var onSeek: ((currentPositionMs: Long, seekBarPositionMs: Long) -> Unit)? = null
    var onStartOver: ((delayMs: Long) -> Unit)? = null

    // UI
    private val seekHandler = PlayerSeekListener(this, context)
    /**
     * Holds the ad countdown timer. startAdPlayback creates it and cancelPendingTimer cancels it
     * and clears it.
     */
    private var pendingTimer: Timer? = null

    private var cachedDurationMs: Long? = null
    private var cachedPositionMs: Long? = null

    /**
     * updateControlsVisibility reads this for live streams to choose back-to-start or the previous
     * and next program buttons.
     */
    private var startOverAllowed: Boolean? = null
    /**
     * startOver sets it from programStartDate only while it is null. It goes back to null when the
     * player reaches STATE_IDLE.
     */
    var seekLimitStartDate: Date? = null
        set(value) {
            field = value
            // There is no equality check, so assigning the same date still notifies the listener.
            onTimeShifting?.invoke(value)
        }

    // Datas
    var programStartDate: Date? = null
    /**
     * Used only by isTimeShifting, which needs both dates to be set.
     */
    private var programEndDate: Date? = null
    /**
     * Current playback point in milliseconds, written by updateSeekTime. updateLiveTime and the
     * rewind and forward buttons read it.
     */
    var seekTime: Double = 0.0
    /**
     * Null means no ticker is running. show() creates one only in that state.
     */
    private var liveTimer: Timer? = null
    /**
     * While true, hide() leaves the controls on screen and updateControlsVisibility shows the ad
     * views instead of the seek controls.
     */
    var adsPlaying = false

    init {
        // Text sizes are set as given, and marker geometry is converted from dp to pixels so it
        // scales with screen density.
        findViewById<TimeBar>(R.id.player_control_time_bar).apply {
            progressTextSize = 16f
            durationTextSize = 12f
            liveTextSize = 12f
            indicatorAboveLive = false
            useProgressIndicatorForSeek = true
            liveMarkerWidth = ToastUtils.dpToPx(context, 62f)
            liveMarkerHeight = ToastUtils.dpToPx(context, 20f)
            liveMarkerRadius = ToastUtils.dpToPx(context, 8f)
            liveCircleRadius = ToastUtils.dpToPx(context, 3f)
            liveCircleFromRight = ToastUtils.dpToPx(context, 22f)
            liveTimeXOffset = ToastUtils.dpToPx(context, 5f)
            liveTimeYOffset = ToastUtils.dpToPx(context, 4f)
            spaceLiveMarkerUp = ToastUtils.dpToPx(context, 9f)
        }
        // Init player control button
        findViewById<View>(R.id.player_control_pip).visibility =
            when (context.packageManager.hasSystemFeature(FEATURE_PICTURE_IN_PICTURE)) {
                // The PiP button is shown only on devices that report picture-in-picture support.
                true -> View.VISIBLE
                false -> View.GONE
            }
        // Every button below sends its clicks to onClick in this class, which dispatches on the
        // view id.
        findViewById<View>(R.id.player_control_pip).setOnClickListener(this)
        findViewById<View>(R.id.player_control_options).setOnClickListener(this)
        findViewById<View>(R.id.player_menu_control_rewind).setOnClickListener(this)
        findViewById<View>(R.id.player_menu_control_forward).setOnClickListener(this)
        findViewById<View>(R.id.player_menu_back_start).setOnClickListener(this)
        findViewById<View>(R.id.player_menu_back_start_text).setOnClickListener(this)
        // The back-to-start label also gets a touch listener, which sees touch events in addition
        // to the click handler.
        findViewById<View>(R.id.player_menu_back_start_text).setOnTouchListener(RewindTouchListener(this))
        findViewById<View>(R.id.player_menu_play_pause).setOnClickListener(this)
        // Scrub gestures on the time bar go to seekHandler rather than to onClick.
        findViewById<TimeBar>(R.id.player_control_time_bar).addTimeBarListener(seekHandler)
        findViewById<View>(R.id.player_menu_previous_program).setOnClickListener(this)
        findViewById<View>(R.id.player_menu_next_program).setOnClickListener(this)

        // Transparent controls background
        setBackgroundColor(Color.TRANSPARENT)
    }

    // Show or Hide UI controls depending on PlayerStreamData
    fun updateControlsVisibility() {
        // The first pass shows or hides the shared chrome by PiP mode. Later branches then
        // override individual views.
        val isPip = PlayerManager.isInPipMode
        findViewById<View>(R.id.player_control_top_bar).visibility =
            if (!isPip) View.VISIBLE else View.GONE
        findViewById<Toolbar>(R.id.player_control_toolbar).visibility =
            if (!isPip) View.VISIBLE else View.GONE
        findViewById<LiveProgressRing>(R.id.player_control_progress_ring).visibility =
            if (!isPip) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.player_control_title).visibility =
            if (!isPip) View.VISIBLE else View.GONE
        findViewById<Button>(R.id.player_control_options).visibility =
            if (!isPip) View.VISIBLE else View.GONE
        findViewById<CustomCastButton>(R.id.media_route_button).visibility =
            if (!isPip) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.player_control_ad_count).visibility =
            if (!isPip) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.player_control_ad_info_separator).visibility =
            if (!isPip) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.player_control_ad_time_remaining).visibility =
            if (!isPip) View.VISIBLE else View.GONE

        // In PiP, only the minimal surface remains and the method returns before any ad or live
        // rules run.
        if (isPip) {
            findViewById<LiveProgressRing>(R.id.player_control_progress_ring).visibility =
                View.GONE
            findViewById<Button>(R.id.player_control_options).visibility = View.GONE
            findViewById<TextView>(R.id.player_control_ad_count).visibility = View.GONE
            findViewById<TextView>(R.id.player_control_ad_info_separator).visibility = View.GONE
            findViewById<TextView>(R.id.player_control_ad_time_remaining).visibility = View.GONE
            findViewById<ImageButton>(R.id.player_menu_play_pause).visibility = View.INVISIBLE
            findViewById<ImageButton>(R.id.player_menu_back_start).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.player_menu_back_start_text).visibility = View.INVISIBLE
            findViewById<ImageButton>(R.id.player_menu_control_rewind).visibility = View.INVISIBLE
            findViewById<ImageButton>(R.id.player_menu_control_forward).visibility = View.INVISIBLE
            findViewById<TimeBar>(R.id.player_control_time_bar).visibility = View.GONE
            findViewById<ImageButton>(R.id.player_menu_previous_program).visibility = View.GONE
            findViewById<ImageButton>(R.id.player_menu_next_program).visibility = View.GONE
            findViewById<TextView>(R.id.player_menu_back_to_live_tag).visibility = View.GONE
            return
        }

        // The play/pause button is hidden while buffering. Otherwise its icon and accessibility
        // text follow playWhenReady.
        val player = getPlayer()
        if (player != null && player.playbackState == Player.STATE_BUFFERING) {
            findViewById<ImageButton>(R.id.player_menu_play_pause).visibility = View.INVISIBLE
        } else {
            findViewById<ImageButton>(R.id.player_menu_play_pause).visibility = View.VISIBLE
            if (getPlayer()?.playWhenReady == true) {
                findViewById<ImageButton>(R.id.player_menu_play_pause)
                    .setImageResource(R.drawable.ic_player_button_pause)
                findViewById<ImageButton>(R.id.player_menu_play_pause)
                    .contentDescription = resources.getText(R.string.player_menu_control_pause)
            } else {
                findViewById<ImageButton>(R.id.player_menu_play_pause)
                    .setImageResource(R.drawable.ic_player_button_play)
                findViewById<ImageButton>(R.id.player_menu_play_pause)
                    .contentDescription = resources.getText(R.string.player_menu_control_resume)
            }
        }

        // During ads the ad count, separator and remaining time replace all seek and navigation
        // controls.
        if (adsPlaying) {
            findViewById<LiveProgressRing>(R.id.player_control_progress_ring).visibility =
                View.GONE
            findViewById<Button>(R.id.player_control_options).visibility = View.GONE
            findViewById<TextView>(R.id.player_control_ad_count).visibility = View.VISIBLE
            findViewById<TextView>(R.id.player_control_ad_info_separator).visibility = View.VISIBLE
            findViewById<TextView>(R.id.player_control_ad_time_remaining).visibility = View.VISIBLE
            findViewById<ImageButton>(R.id.player_menu_play_pause).visibility = View.INVISIBLE
            findViewById<ImageButton>(R.id.player_menu_back_start).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.player_menu_back_start_text).visibility = View.INVISIBLE
            findViewById<ImageButton>(R.id.player_menu_control_rewind).visibility = View.INVISIBLE
            findViewById<ImageButton>(R.id.player_menu_control_forward).visibility = View.INVISIBLE
            findViewById<TimeBar>(R.id.player_control_time_bar).visibility = View.GONE
            findViewById<ImageButton>(R.id.player_menu_previous_program).visibility = View.GONE
            findViewById<ImageButton>(R.id.player_menu_next_program).visibility = View.GONE
            findViewById<TextView>(R.id.player_menu_back_to_live_tag).visibility = View.GONE
        } else {
            findViewById<LiveProgressRing>(R.id.player_control_progress_ring).visibility =
                View.VISIBLE
            findViewById<Button>(R.id.player_control_options).visibility = View.VISIBLE
            findViewById<TextView>(R.id.player_control_ad_count).visibility = View.GONE
            findViewById<TextView>(R.id.player_control_ad_info_separator).visibility = View.GONE
            findViewById<TextView>(R.id.player_control_ad_time_remaining).visibility = View.GONE
            findViewById<TimeBar>(R.id.player_control_time_bar).visibility = View.VISIBLE
            // For live streams, null and true both count as allowed, so back-to-start replaces
            // rewind and forward until the first hide sets this to false.
            if (isLive() && startOverAllowed != false) {
                findViewById<ImageButton>(R.id.player_menu_back_start).visibility = View.VISIBLE
                findViewById<TextView>(R.id.player_menu_back_start_text).visibility = View.VISIBLE
                findViewById<ImageButton>(R.id.player_menu_control_rewind).visibility = View.INVISIBLE
                findViewById<ImageButton>(R.id.player_menu_control_forward).visibility = View.INVISIBLE
            } else {
                findViewById<ImageButton>(R.id.player_menu_back_start).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.player_menu_back_start_text).visibility = View.INVISIBLE
                findViewById<ImageButton>(R.id.player_menu_control_rewind).visibility = View.VISIBLE
                findViewById<ImageButton>(R.id.player_menu_control_forward).visibility = View.VISIBLE
                // These are hidden here, but the block below shows them again for a live stream
                // whose startOverAllowed is false. Example: live with false runs this branch, so
                // rewind and forward are visible and previous/next are hidden, then the next block
                // shows previous/next again from data.
                findViewById<ImageButton>(R.id.player_menu_previous_program).visibility = View.GONE
                findViewById<ImageButton>(R.id.player_menu_next_program).visibility = View.GONE
                findViewById<TextView>(R.id.player_menu_back_to_live_tag).visibility = View.GONE
            }

            if ((isLive() && startOverAllowed == false)) {
                findViewById<ImageButton>(R.id.player_menu_previous_program).apply {
                    visibility = when (data?.canSeekPreviousProgram) {
                        true -> View.VISIBLE
                        else -> View.GONE
                    }
                }
                findViewById<ImageButton>(R.id.player_menu_next_program).apply {
                    visibility = when (data?.canSeekNextProgram) {
                        true -> View.VISIBLE
                        else -> View.GONE
                    }
                }
                findViewById<TextView>(R.id.player_menu_back_to_live_tag).apply {
                    // The back-to-live tag appears only when a next program exists and playback is
                    // inside the current program.
                    visibility = when (data?.canSeekNextProgram == true && data?.isInCurrentProgram == true) {
                        true -> View.VISIBLE
                        else -> View.GONE
                    }
                }
            }
        }
    }

    // True when both program start and end dates are set
    fun isTimeShifting(): Boolean = programStartDate.let { (it?.time ?: 0) > 0 } &&
        programEndDate.let {
            (it?.time ?: 0) > 0
        }

    /**
     * Null data counts as not live.
     */
    fun isLive(): Boolean = data?.isLive == true

    /**
     * Update live time
     */
    fun updateLiveTime(
        forceRestart: Boolean = false,
    ) {
        // Wall-clock now in milliseconds, kept as a Double to match the TimeBar values.
        val time = TimeProvider.currentTimeMillis.toDouble()
        val currentTime = findViewById<TimeBar>(R.id.player_control_time_bar).durationTime
        // A zero TimeBar duration means it was never set, so it is computed from the ring or the
        // player first.
        if (currentTime == 0.0) updateDuration()
        // With program dates, live time is the time since program start, for example 20:30 now
        // minus 20:00 start gives 1,800,000 ms. Without them it is a positive player duration,
        // else 0.
        val liveTime = if (isTimeShifting()) {
            time - (programStartDate?.time ?: 0).toDouble()
        } else {
            IDashPlayer.player?.duration?.takeIf { it > 0 }?.toDouble() ?: 0.0
        }
        Log.w(TAG, "updateLiveTime $liveTime, player duration = ${IDashPlayer.player?.duration?.toDouble()}")
        findViewById<TimeBar>(R.id.player_control_time_bar).updateLiveTime(liveTime)
        // seekTime is refreshed before it is pushed. With forceRestart, the second value passed to
        // updateTimes is 0 instead of seekTime.
        updateSeekTime()
        findViewById<TimeBar>(R.id.player_control_time_bar).updateTimes(
            seekTime,
            if (forceRestart) 0.0 else seekTime,
        )
    }

    fun updateDuration() {
        // The program length comes from the ring when its end is positive: 20:00 to 21:00 gives
        // 3,600,000 ms. Otherwise it falls back to a positive player duration, else 0.
        val duration = (data?.liveProgressRingData?.end?.time?.takeIf { it > 0 }
            ?.minus(data?.liveProgressRingData?.start?.time ?: 0))
            ?: IDashPlayer.player?.duration?.takeIf { it > 0 } ?: 0
        findViewById<TimeBar>(R.id.player_control_time_bar).durationTime = duration.toDouble()
    }

    override fun hide() {
        // Runs before the ad check so the ad layout is applied even when the controls stay up.
        updateControlsVisibility()
        // While ads play, the controls are not hidden, startOverAllowed keeps its value and the
        // live timer keeps ticking.
        if (adsPlaying) return
        super.hide()
        // startOverAllowed has three states: null until the controls are first shown, true once
        // shown, and false after the first hide. show() only moves it from null to true, so once it
        // is false it stays false. From then on live streams get the previous/next program buttons
        // instead of back-to-start.
        if (startOverAllowed == true) startOverAllowed = false
        // The ticker stops on each hide that passes the ad check. show() creates a new one.
        stopLiveTimer()
    }

    override fun show() {
        super.show()
        // This is the only place that sets startOverAllowed to true, and it does so only from
        // null.
        if (startOverAllowed == null) startOverAllowed = true
        updateControlsVisibility()
        // Clears any leftover scrub state so a stale drag does not affect the times written below.
        findViewById<TimeBar>(R.id.player_control_time_bar).scrubbing = false
        // In PiP there is no time bar, so no times are set and no ticker is started.
        if (PlayerManager.isInPipMode) return

        if (isLive()) updateLiveTime()
        else {
            // For on-demand content, contentDuration and contentPosition are used, and
            // non-positive values show as 0.
            updateSeekTime()
            findViewById<TimeBar>(R.id.player_control_time_bar).durationTime =
                IDashPlayer.player?.contentDuration?.takeIf { it > 0 }?.toDouble() ?: 0.0
            findViewById<TimeBar>(R.id.player_control_time_bar).updateTimes(
                IDashPlayer.player?.contentPosition?.takeIf { it > 0 }?.toDouble() ?: 0.0,
                IDashPlayer.player?.contentPosition?.takeIf { it > 0 }?.toDouble() ?: 0.0,
            )
        }
        // The first tick fires at once and then every 1000 ms, on the Timer's own background
        // thread.
        if (liveTimer == null) liveTimer = Timer().apply {
            scheduleAtFixedRate(
                object : TimerTask() {
                    override fun run() {
                        Log.v(TAG, "liveTimer run")
                        val timeBar = findViewById<TimeBar>(R.id.player_control_time_bar)
                        // The work is posted to the UI thread because it reads the player and
                        // changes views. For on-demand streams a tick only refreshes seekTime and
                        // does not write to the TimeBar.
                        timeBar?.post { if (isLive()) updateLiveTime() else updateSeekTime() }
                    }
                },
                0,
                1000,
            )
        }
    }

    fun updateSeekTime() {
        // There are three cases: live with program dates, live without them, and on-demand.
        seekTime = if (isLive()) {
            val time = TimeProvider.currentTimeMillis.toDouble()
            if (isTimeShifting()) {
                // Non-positive player values count as 0. Example: now minus program start =
                // 1,800,000, duration = 600,000, content position = 540,000 gives a seekTime of 1,740,000 ms.
                time - (programStartDate?.time ?: 0) - (IDashPlayer.player?.duration?.takeIf { it > 0 } ?: 0) +
                    (IDashPlayer.player?.contentPosition?.takeIf { it > 0 } ?: 0)
            } else {
                // A live stream without program dates uses the content position alone. A missing
                // or non-positive position gives 0.
                IDashPlayer.player?.contentPosition?.takeIf { it > 0 }?.toDouble() ?: 0.0
            }
        } else {
            // For on-demand content, this is the player's current position, or 0 when there is no
            // player.
            IDashPlayer.player?.currentPosition?.toDouble() ?: 0.0
        }
    }

    // region Interaction management
    override fun onClick(v: View?) {
        // A null view or an unlisted id does nothing.
        when (v?.id) {
            R.id.player_control_pip -> playerControlCallback?.onViewResumed()

            R.id.player_control_options -> {
                // If content is playing, it is paused before the options callback runs and the
                // controls hide.
                if (PlayerManager.isPlaying()) togglePlayPause()
                playerControlCallback?.onViewCreated()
                hide()
            }

            R.id.player_menu_control_rewind -> {
                // seekTime is recomputed first so the step counts from the current point. Example:
                // 1,740,000 gives a scrub stop at 1,730,000. This method does no clamping before
                // handing the value to seekHandler.
                updateSeekTime()
                seekHandler.onScrubStop((seekTime - SEEK_STEP_MS).toLong(), false)
            }

            R.id.player_menu_control_forward -> {
                updateSeekTime()
                seekHandler.onScrubStop((seekTime + SEEK_STEP_MS).toLong(), false)
            }

            // The icon and its text label both trigger the same startOver.
            R.id.player_menu_back_start, R.id.player_menu_back_start_text -> startOver()
            R.id.player_menu_play_pause -> togglePlayPause()
            R.id.player_menu_previous_program -> seekHandler.onSeekPreviousProgram()
            R.id.player_menu_next_program -> seekHandler.onSeekNextProgram()
        }
    }
    // endregion

    // region Player control callbacks
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Every player state change refreshes the buttons, so the play/pause icon follows
        // buffering and playWhenReady.
        updateControlsVisibility()
        playerControlCallback?.onViewStarted()
        if (playbackState == Player.STATE_IDLE) {
            // This assignment goes through the setter, so onTimeShifting also receives null.
            seekLimitStartDate = null
        }
        if (isLive()) updateLiveTime()
    }

    override fun setPlayer(player: Player?) {
        // Must run before super.setPlayer, while getPlayer() still returns the old player, so only
        // the current player notifies this view.
        getPlayer()?.removeListener(this)
        super.setPlayer(player)
        player?.addListener(this)
        updateControlsVisibility()
    }
    // endregion

    // region Utils
    fun cancelPendingTimer() {
        // Safe to call with no timer. The field is cleared afterwards so startAdPlayback always
        // starts fresh.
        pendingTimer?.apply {
            purge()
            cancel()
        }
        pendingTimer = null
    }

    fun togglePlayPause() {
        // Without an attached player, play/pause asks the host to restart the stream.
        if (getPlayer() == null) {
            requestRestartStream?.invoke()
        } else {
            // The play state comes from PlayerManager, not from the attached Player.
            if (PlayerManager.isPlaying()) {
                PlayerManager.pause()
                updateControlsVisibility()
                playerControlCallback?.onViewPaused()
            } else {
                PlayerManager.resume(true)
                updateControlsVisibility()
                playerControlCallback?.onViewStopped()
            }
        }
    }

    fun startOver() {
        // This runs before the allowSeek check, so a refused request still sets the limit and
        // notifies onTimeShifting.
        if (seekLimitStartDate == null) seekLimitStartDate = programStartDate // Update limit
        if (allowSeek != Availability.ALLOWED) {
            ToastUtils.showToast(context, R.string.player_menu_unavailable_feature, false, 2)
            return
        }
        // player is the attached Player from the base class. Nothing happens when it is null.
        player?.also { player ->
            val offset = if (isLive() && isTimeShifting()) {
                // Example: duration = 7,200,000 and the program started 1,200,000 ms ago, which gives
                // an offset of 6,000,000. With no program start date, the elapsed time is measured
                // from epoch 0.
                player.duration - (TimeProvider.currentTimeMillis - (programStartDate?.time ?: 0))
            } else {
                // Outside a live program window, start-over seeks to the start of the stream.
                0L
            }
            // Listeners are told about the start-over before the seek is issued, always with a
            // delay of 0.
            onStartOver?.invoke(0)
            player.seekTo(offset)
        }
    }

    // Ads
    /** The ad being played, whose remaining time AdTimeRemainingTask shows */
    var adsInfo: AdsInfo? = null

    /** Shows the ad layout: the program title and the ad's rank */
    fun showAd(title: String?, adsInfo: AdsInfo?) {
        // The stored adsInfo is what AdTimeRemainingTask reads, and setting adsPlaying here
        // switches the layout on the call below.
        this.adsInfo = adsInfo
        adsPlaying = true
        findViewById<TextView>(R.id.player_control_title).setTextOrHide(title)
        findViewById<TextView>(R.id.player_control_ad_count).text =
            adsInfo?.let { resources.getString(R.string.ad_program_count, it.index.toString(), it.count.toString()) }
        updateControlsVisibility()
    }

    /** Counts the ad's remaining time down every second */
    fun startAdPlayback() {
        // Cancels any earlier countdown so two tasks never update the ad views at once.
        cancelPendingTimer()
        // The first tick runs at once and then every 1000 ms on the Timer thread.
        pendingTimer = Timer().apply { scheduleAtFixedRate(AdTimeRemainingTask(this@ExoPlayerControlView), 0, 1000) }
    }

    fun stopAdPlayback() {
        // The countdown stops before the flag is cleared so the normal controls come back on the
        // refresh.
        cancelPendingTimer()
        adsPlaying = false
        updateControlsVisibility()
    }

    // Stoppers
    fun stopLiveTimer() {
        // Cancelling stops future ticks, and purging drops cancelled tasks from the timer's queue.
        liveTimer?.cancel()
        liveTimer?.purge()
        // Clearing the field lets show() create a fresh timer on the next show.
        liveTimer = null
    }
    // endregion

    companion object {
        private const val TAG = "ExoPlayerControlView"
        /**
         * Rewind and forward move seekTime by this many milliseconds, that is 10 seconds.
         */
        private const val SEEK_STEP_MS = 10_000
    }
}
