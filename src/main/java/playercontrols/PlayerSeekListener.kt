/*
 * Turns time-bar scrubbing into player seeks and thumbnail requests, and passes previous and next
 * program requests to callbacks on the player control view. Scrub move and scrub stop both do
 * nothing when allowSeek is not ALLOWED, and scrub stop also shows a toast. A finished scrub is
 * turned into a player position and reported through onSeek before seeking. Moving the scrubber
 * updates the view's seek time and asks for a thumbnail.
 */
package playercontrols

import app.player.model.PlayerStreamData
import android.content.Context
import kotlin.math.max
import messages.showToast
import net.soldenia.android.ui.views.ExoPlayerControlView
import net.soldenia.androidmobilf.R
import net.soldenia.core.services.player.IDashPlayer
import net.soldenia.core.services.providers.TimeProvider
import timebar.TimeBarListener

class PlayerSeekListener(
    private val playerView: ExoPlayerControlView,
    private val context: Context
) : TimeBarListener {
    override fun onScrubStop(position: Long, canceled: Boolean) {
        if (canceled) return

        if (playerView.allowSeek != PlayerStreamData.Availability.ALLOWED) {
            context.showToast(R.string.player_menu_unavailable_feature)
            return
        }

        playerView.player?.also { player ->
            val seekTime = max(position, 0L)
            // While time-shifting live, seekTime is relative to program start. With now minus
            // start at 600000 ms and seekTime at 200000, 400000 is subtracted from the duration. A missing
            // start date counts as 0.
            val fixedSeekTime = if (playerView.isLive() && playerView.isTimeShifting()) {
                // Counting back from the player duration by how far the chosen time is behind now
                // turns a program-relative time into a position in the live window.
                player.duration - (TimeProvider.getCurrentTimeMillis() - (playerView.programStartDate?.time ?: 0L) - seekTime)
            } else {
                seekTime
            }
            IDashPlayer.player?.also {
                // Reports the content position from before the seek, along with the raw scrub
                // position, not the adjusted one.
                playerView.onSeek?.invoke(it.contentPosition, position)
            }
            player.seekTo(fixedSeekTime)
        }
    }

    fun onSeekNextProgram() {
        playerView.data?.also { data ->
            playerView.requestSeekNextProgram?.invoke(data)
        }
    }

    override fun onScrubMove(timeMs: Long) {
        if (playerView.allowSeek != PlayerStreamData.Availability.ALLOWED)
            return

        val seekLimitStartDate = playerView.seekLimitStartDate
        // Keeps seekLimitStartDate at the earlier of itself and programStartDate. It sets it when
        // unset, or when it is later than the program start.
        if (seekLimitStartDate != null && playerView.programStartDate?.let { seekLimitStartDate.after(it) } == true) {
            playerView.seekLimitStartDate = playerView.programStartDate
        } else if (seekLimitStartDate == null) {
            playerView.seekLimitStartDate = playerView.programStartDate
        }
        playerView.seekTime = timeMs.toDouble()
        // Stores the scrub time as a Double and asks for a thumbnail at that time, with 1 as the
        // second argument.
        playerView.thumbnailsCallback?.invoke(timeMs, 1)
    }

    fun onSeekPreviousProgram() {
        playerView.data?.also { data ->
            playerView.requestSeekPreviousProgram?.invoke(data)
        }
    }
}
