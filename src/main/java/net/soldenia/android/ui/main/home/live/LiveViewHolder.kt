/*
 * Shows one live channel in a recycler list and plays its stream inline through the shared
 * PlayerManager. play registers a PlayerManagerCallback that puts the player's video view into
 * playerContainer. It then starts the stream with a PlayerCallback whose onReady fades the
 * thumbnail out, while stop and clearPlayerView bring the thumbnail back. The playing flag turns
 * repeat play calls into no-ops unless forced, and lets stop run only once per playback.
 */
package net.soldenia.android.ui.main.home.live

import app.recycler.PositionClickAction
import app.recycler.setOnItemClickListener
import app.image.PromoState
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.RecyclerView
import app.ui.ViewHelpers.showPlayerError
import chromecast.ChromecastManager
import home.live.LiveItem
import net.soldenia.android.databinding.LiveItemBinding
import net.soldenia.android.ui.views.LockCorner
import net.soldenia.androidmobilf.R
import net.soldenia.core.model.PlayerSourceUrl
import net.soldenia.core.services.player.PlayerDataSource
import net.soldenia.core.services.player.PlayerError
import net.soldenia.core.services.player.PlayerInterface
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.ui.views.LiveProgressRing
import net.soldenia.core.services.player.PlayerCallback
import net.soldenia.core.services.player.PlayerManagerCallback

/**
 * onPositionEvent gets taps on the whole row, onItemClick gets taps on the video area or sound
 * icon, and onVisible is called from play.
 */
class LiveViewHolder(
    binding: LiveItemBinding,
    onPositionEvent: (Int, LiveViewHolder) -> Unit,
    val onItemClick: (Int, LiveViewHolder) -> Unit,
    val onVisible: (Int, LiveViewHolder) -> Unit
) : RecyclerView.ViewHolder(binding.root), LifecycleObserver {

    val playerContainer: FrameLayout = binding.playerContainer
    val thumbnail: ImageView = binding.image
    val loader: View = binding.loader
    val title: TextView = binding.title
    val lockCorner: LockCorner = binding.lockCorner
    val progressRing: LiveProgressRing = binding.progressRing
    val subtitle: TextView = binding.subtitle
    val description: TextView = binding.description
    val channelNumber: TextView = binding.channelNumber
    /**
     * The running thumbnail fade, kept so a clear or a new onReady can cancel it before anything
     * else changes the thumbnail.
     */
    var fadeAnimator: ViewPropertyAnimator? = null

    var playing: Boolean = false

    val soundImage: ImageView = binding.soundImage

    var liveItem: LiveItem.LiveData? = null

    companion object {
        private const val TAG = "LiveViewHolder"

        /**
         * Shared by every holder, so muting or unmuting carries over to whichever row plays next;
         * play reads it on each start.
         */
        var soundEnabled = false
    }

    init {
        setOnItemClickListener {
            onPositionEvent(it, this)
        }

        // The player area and the sound icon share one click action built from onItemClick, so
        // both report the same tap.
        val itemClick = PositionClickAction({ onItemClick(it, this) }, this)
        playerContainer.setOnClickListener { itemClick() }
        soundImage.setOnClickListener { itemClick() }
    }

    /**
     * Resets the row to its idle look without telling PlayerManager to stop. Cancelling the fade
     * first keeps its end action from hiding the thumbnail once it is shown again. Setting playing
     * to false makes a later stop return early.
     */
    fun clearPlayerView() {
        Log.d(TAG, "${liveItem?.title} clearPlayerView")
        playing = false
        fadeAnimator?.cancel()
        playerContainer.removeAllViews()
        soundImage.visibility = View.INVISIBLE
        thumbnail.alpha = 1f
        thumbnail.visibility = View.VISIBLE
    }

    var accessBlocked = false

    /**
     * With playing already true, play(false) only reports visibility, while play(true) clears and
     * rebuilds the player view.
     */
    fun play(force: Boolean) {
        if (ChromecastManager.isSessionConnected()) {
            Log.d(TAG, "${liveItem?.title} play with access ${liveItem?.access}, chromecast connected, will not play")
            return
        }

        Log.d(TAG, "${liveItem?.title} play, VH isPlaying $playing")
        val playerManager = PlayerManager

        if (playerManager.isInPipMode) {
            return
        }

        // Reported even when playback is already running and nothing restarts; skipped while the
        // holder has no adapter position.
        if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
            onVisible(bindingAdapterPosition, this)
        }

        if (!playing || force) {
            clearPlayerView()

            if (liveItem?.access == PromoState.Shown) {
                loader.visibility = View.GONE
                accessBlocked = true
                return
            }
            loader.visibility = View.VISIBLE

            // Registered before the stream starts so the video view lands in this row's container
            // and a player stop runs this holder's stop.
            playerManager.setPlayerManagerCallback(object : PlayerManagerCallback {
                override fun addVideoView(pi: PlayerInterface) =
                    pi.createVideoView(itemView.context, false)
                        .apply {
                            layoutParams = ConstraintLayout.LayoutParams(
                                ConstraintLayout.LayoutParams.MATCH_PARENT,
                                ConstraintLayout.LayoutParams.MATCH_PARENT
                            )
                            setBackgroundColor(Color.BLACK)
                        }
                        .also { playerContainer.addView(it) }

                override fun onStop() = stop()
            })

            // playing becomes true only when a stream URL exists, so an item without one can be
            // played again without force.
            liveItem?.streamUrl?.let { streamUrl ->
                playing = true

                val dataSource = PlayerDataSource.LiveDataSource(
                    PlayerSourceUrl(streamUrl),
                    liveItem?.channelNumber
                )

                playerManager.play(dataSource, object : PlayerCallback {
                    override fun onReady() {
                        loader.visibility = View.GONE
                        soundImage.visibility = View.VISIBLE
                        playerContainer.keepScreenOn = true

                        fadeAnimator?.cancel()
                        // Fades alpha from 1 to 0 over 200 ms, then makes the thumbnail invisible
                        // so the video shows through.
                        fadeAnimator = thumbnail
                            .animate()
                            .setDuration(200)
                            .alpha(0f)
                            .withEndAction { thumbnail.visibility = View.INVISIBLE }
                        fadeAnimator?.start()
                    }

                    override fun onNeedSubscription() {
                        stop()
                        lockCorner.updateLockIcon()
                    }

                    override fun onParentalCodeRequest() {
                        stop()
                    }

                    override fun onError(error: PlayerError) {
                        if (error.isFatal) stop()

                        showPlayerError(error, itemView.context)
                    }
                }, false)
            }

            // Set on every start: volume 100 or 0 from the shared soundEnabled flag, with the
            // matching icon and accessibility text.
            if (soundEnabled) {
                playerManager.setVolume(100, true)
                soundImage.setImageResource(R.drawable.sound_on)
                soundImage.contentDescription = itemView.context.getString(R.string.live_sound_on)
            } else {
                playerManager.setVolume(0)
                soundImage.setImageResource(R.drawable.sound_off)
                soundImage.contentDescription = itemView.context.getString(R.string.live_sound_off)
            }
        }
    }

    /**
     * Stops PlayerManager only if this holder is playing. It then hides the loader and sound icon
     * and fades the thumbnail back to full alpha over 100 ms. Player callbacks that arrive after a
     * clear are ignored.
     */
    fun stop() {
        Log.d(TAG, "${liveItem?.title} stop, VH isPlaying $playing")
        if (!playing) {
            return
        }

        PlayerManager.stop()
        playing = false

        loader.visibility = View.GONE
        thumbnail.visibility = View.VISIBLE
        playerContainer.keepScreenOn = false

        thumbnail.animate()
            .setDuration(100)
            .alpha(1f)

        soundImage.visibility = View.INVISIBLE
    }
}
