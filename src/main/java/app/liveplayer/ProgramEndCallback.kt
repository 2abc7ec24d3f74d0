/*
 * Called with a program end time, it asks the presenter for the following program with notify
 * false; it is skipped when the activity has no channel id.
 */
package app.liveplayer

import net.soldenia.android.ui.player.LivePlayerActivity

class ProgramEndCallback(val activity: LivePlayerActivity) : (Long, Boolean) -> Unit {
    override fun invoke(previousProgramEnd: Long, forceReload: Boolean) {
        activity.getChannelId()?.let { channelId ->
            activity.presenter.requestNextProgram(channelId, previousProgramEnd, forceReload, false)
        }
    }
}
