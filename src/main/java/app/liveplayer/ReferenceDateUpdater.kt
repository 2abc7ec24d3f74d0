/*
 * Stores the given date as the presenter's lastProgramEnd, which gates previous-program seeking;
 * it is ignored while the activity has no channel id.
 */
package app.liveplayer

import java.util.Date
import net.soldenia.android.ui.player.LivePlayerActivity

class ReferenceDateUpdater(val activity: LivePlayerActivity) : (Date) -> Unit {
    override fun invoke(referenceDate: Date) {
        activity.getChannelId()?.let {
            activity.presenter.lastProgramEnd = referenceDate
        }
    }
}
