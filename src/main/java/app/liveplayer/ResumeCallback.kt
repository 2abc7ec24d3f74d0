/*
 * Restarts playback by asking the activity to load its stream again.
 */
package app.liveplayer

import net.soldenia.android.ui.player.LivePlayerActivity

class ResumeCallback(val activity: LivePlayerActivity) : () -> Unit {
    override fun invoke() {
        activity.loadStream()
    }
}
