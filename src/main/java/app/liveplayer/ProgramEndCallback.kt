package app.liveplayer

import net.soldenia.android.ui.player.LivePlayerActivity

class ProgramEndCallback(val activity: LivePlayerActivity) : (Long, Boolean) -> Unit {
    override fun invoke(previousProgramEnd: Long, forceReload: Boolean) {
        // Does nothing when the activity has no channel id; notify is always passed as false here.
        activity.channelId?.let { channelId ->
            activity.programController.requestNextProgram(channelId, previousProgramEnd, forceReload, false)
        }
    }
}
