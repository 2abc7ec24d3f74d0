/*
 * Overlays a TextView on a PlayerView that shows the ExoPlayer's playback state, its current video
 * and audio formats with decoder counters, and properties read from the MediaDrm object.
 * startDebugView stores the view, the DRM object and the L3 flag, attaches the text view,
 * registers for player events and renders once. From then on updateDebugText reschedules itself
 * every second on the text view and also runs on state changes and position discontinuities.
 * stopDebug unregisters the listener, detaches the text view and cancels the pending refresh;
 * getExoPlayer then returns null because playerView is cleared.
 */
package player.debug

import android.annotation.SuppressLint
import android.util.Log
import android.widget.TextView
import app.utils.BaseViewHelper
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.decoder.DecoderCounters
import java.util.Locale

class DashPlayerDebugHelper() : BaseViewHelper(), Player.Listener {
    var playerView: PlayerView? = null
    var drmSession: FrameworkMediaDrm? = null
    /**
     * When true, a reported "L3" security level is shown as "L3 (forced)".
     */
    var forcedL3: Boolean = false
    // Refreshes the debug text periodically.
    private val updateRunnable: Runnable = Runnable { updateDebugText() }

    /**
     * Formats the given decoder counters as a compact summary.
     */
    private fun formatDecoderCounters(counters: DecoderCounters): String {
        val buffer = StringBuilder()
        // Reads all six counts while holding the counters' monitor, so a writer locking the same
        // object cannot change them midway; output looks like "sib:0 sb:2 rb:150 db:1 mcdb:1
        // dk:0".
        synchronized(counters) {
            buffer.append("sib:").append(counters.skippedInputBufferCount)
            buffer.append(" sb:").append(counters.skippedOutputBufferCount)
            buffer.append(" rb:").append(counters.renderedOutputBufferCount)
            buffer.append(" db:").append(counters.droppedBufferCount)
            buffer.append(" mcdb:").append(counters.maxConsecutiveDroppedBufferCount)
            buffer.append(" dk:").append(counters.droppedToKeyframeCount)
        }
        return buffer.toString()
    }

    /**
     * Returns null when there is no view, no player, or the player is not an ExoPlayer; every
     * section of updateDebugText goes through this.
     */
    fun getExoPlayer(): ExoPlayer? {
        return when (val p = playerView?.player) {
            is ExoPlayer -> p
            else -> null
        }
    }

    /**
     * Shows the debug text over [playerView] and refreshes it on player events.
     */
    fun startDebugView(playerView: PlayerView, mediaDrm: FrameworkMediaDrm?, isL3: Boolean) {
        this.playerView = playerView
        drmSession = mediaDrm
        forcedL3 = isL3
        // The new TextView becomes the helper's view and is appended as a child of the PlayerView.
        view = TextView(playerView.context).also { playerView.addView(it) }
        // If the PlayerView has no ExoPlayer yet, no listener is added and only the one-second
        // refresh keeps the text current.
        getExoPlayer()?.addListener(this)
        updateDebugText()
    }

    fun stopDebug() {
        Log.i("DashPlayerDebugHelper", "Stop debug helper")
        getExoPlayer()?.removeListener(this)
        // Must run before playerView is cleared, since the reference is needed to detach the text
        // view.
        playerView?.removeView(this.view as TextView?)
        playerView = null
        (this.view as TextView?)?.removeCallbacks(updateRunnable)
        this.view = null
    }

    @SuppressLint("SetTextI18n")
    fun updateDebugText() {
        (this.view as TextView?)?.let { textView ->
            var debugText = "DASH player ExoPlayerLib/2.16.1\n"
            getExoPlayer()?.let { player ->
                player.run {
                    // Produces e.g. "playWhenReady: true - playbackState: ready - window: 0".
                    debugText += "playWhenReady: ${playWhenReady} - playbackState: " + when (playbackState) {
                        Player.STATE_ENDED -> "ended"
                        Player.STATE_BUFFERING -> "buffering"
                        Player.STATE_READY -> "ready"
                        Player.STATE_IDLE -> "idle"
                        else -> "unknown"
                    } + " - window: ${currentMediaItemIndex}"
                }
            }
            debugText += "\n"
            getExoPlayer()?.let { player ->
                val videoFormat = player.videoFormat
                val decoderCounters = player.videoDecoderCounters
                // Before a video format and its counters exist, this line stays empty.
                if (videoFormat != null && decoderCounters != null)
                    // bitrate / 8000 is integer division from bits per second to kB/s, e.g.
                    // 5000000 gives 625. The pixel aspect ratio is shown only when it is neither
                    // -1 nor 1, formatted with the French locale's comma, so 1.333 becomes
                    // "par:1,33".
                    debugText += videoFormat.sampleMimeType + " (id:" + videoFormat.id + " r:" + videoFormat.width + " x " + videoFormat.height + " b:" +
                            videoFormat.bitrate / 8000 + "kB/s " + (if (videoFormat.pixelWidthHeightRatio == -1.0f || videoFormat.pixelWidthHeightRatio == 1.0f) "" else " par:" + String.format(
                        Locale.FRENCH, "%.02f", videoFormat.pixelWidthHeightRatio)) +
                            " " + formatDecoderCounters(decoderCounters) + ")"
            }
            debugText += "\n"
            getExoPlayer()?.let { player ->
                val audioFormat = player.audioFormat
                val decoderCounters = player.audioDecoderCounters
                if (audioFormat != null && decoderCounters != null)
                    debugText += audioFormat.sampleMimeType + " (id:" + audioFormat.id + " hz:" + audioFormat.sampleRate + " ch:" +
                            audioFormat.channelCount + " " + formatDecoderCounters(decoderCounters) + ")"
            }
            debugText += "\n"
            // A failing property read is logged and drops only the security line; the rest of the
            // text is still shown.
            try {
                // With no DRM object every field falls back to "unknown".
                val securityLevel = drmSession?.getPropertyString("securityLevel")
                    ?.let { if (it == "L3" && forcedL3) "$it (forced)" else it } ?: "unknown"
                val description = drmSession?.getPropertyString("description") ?: "unknown"
                val version = drmSession?.getPropertyString("version") ?: "unknown"
                val vendor = drmSession?.getPropertyString("vendor") ?: "unknown"
                val hdcpLevel = drmSession?.getPropertyString("hdcpLevel") ?: "unknown"
                val maxHdcpLevel = drmSession?.getPropertyString("maxHdcpLevel") ?: "unknown"
                debugText += "security level: $securityLevel - $description (vers: $version vendor:$vendor) HDCP:$hdcpLevel max HDCP:$maxHdcpLevel"
            } catch (e: Exception) {
                Log.e("DashPlayerDebugHelper", "could not get security ouput", e)
            }
            textView.text = debugText
        }
        (this.view as TextView?)?.run {
            // Removing before posting keeps at most one pending refresh, even when player events
            // call this between timer ticks.
            removeCallbacks(updateRunnable)
            postDelayed(updateRunnable, 1000)
        }
    }

    /**
     * Refreshes at once instead of waiting for the timer, which also restarts the one-second
     * delay.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) = updateDebugText()

    override fun onPositionDiscontinuity(reason: Int) = updateDebugText()
}
