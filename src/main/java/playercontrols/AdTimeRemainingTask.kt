/*
 * Timer task that writes the ad's remaining time into the player controls' ad-time label. Each run
 * posts its work to that label, so the text is built and set on the label's thread. The current
 * player position, in milliseconds, is turned into seconds and taken from the ad duration. The
 * result is split into hours, minutes and seconds. Hours and minutes appear only when above zero,
 * and seconds always appear. Example: a duration of 3725 at position 0 gives "1h-part 2m-part
 * 5s-part" joined by spaces.
 */
package playercontrols

import android.widget.TextView
import java.util.TimerTask
import net.soldenia.android.ui.views.ExoPlayerControlView
import net.soldenia.androidmobilf.R

class AdTimeRemainingTask(private val view: ExoPlayerControlView) : TimerTask() {
    override fun run() {
        view.findViewById<TextView>(R.id.player_control_ad_time_remaining)?.post {
            // A missing ad info or player counts as 0.
            val remaining = (view.adsInfo?.duration ?: 0L) - (view.player?.currentPosition ?: 0L) / 1000
            val hours = remaining / 3600
            val minutes = (remaining / 60) % 60
            val seconds = remaining % 60
            val texts = ArrayList<CharSequence>(3)

            // Hours
            if (hours > DEFAULT_VALUE) {
                texts.add(
                    view.context.getString(
                        R.string.player_ad_time_remaining_hours,
                        hours.toString()
                    )
                )
            }

            // Minutes
            if (minutes > DEFAULT_VALUE) {
                texts.add(
                    view.context.getString(
                        R.string.player_ad_time_remaining_minutes,
                        minutes.toString()
                    )
                )
            }

            // Seconds
            texts.add(
                view.context.getString(
                    R.string.player_ad_time_remaining_seconds,
                    seconds.toString()
                )
            )
            view.findViewById<TextView>(R.id.player_control_ad_time_remaining)?.text = texts.joinToString(" ")
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
