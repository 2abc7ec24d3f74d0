/*
 * Invoked with the currently shown PlayerStreamData, it runs the presenter's
 * requestSeekPreviousProgram on defaultDispatcher inside the presenter's scope; nothing happens
 * while the activity has no channel id.
 */
package app.liveplayer

import kotlinx.coroutines.launch
import app.player.model.PlayerStreamData
import net.soldenia.android.ui.player.LivePlayerActivity

class ProgramDataLauncher(val activity: LivePlayerActivity) :
    (PlayerStreamData) -> Unit {
    override fun invoke(data: PlayerStreamData) {
        activity.getChannelId()?.let { channelId ->
            activity.presenter.launch(
                activity.presenter.defaultDispatcher
            ) {
                activity.presenter.requestSeekPreviousProgram(data, channelId)
            }
        }
    }
}
