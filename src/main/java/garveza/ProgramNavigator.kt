package garveza

import app.image.PromoState
import ui.item.RecordItem
import net.soldenia.core.model.ProgramData
import app.portal.ui.ReplayItem

/**
 * Requests from the program screen; every method returns nothing, so results come back only
 * through later calls.
 */
interface ProgramNavigator {
    fun navigateToPlayer(item: RecordItem)
    fun showError(title: String, message: String, isFatal: Boolean)
    fun showProgram(program: ProgramData, isRecording: Boolean)
    fun refresh()
    fun scheduleRecording(channelId: String, programId: String, mediaId: Int, promoState: PromoState)
    fun navigateToDetails(item: ReplayItem)
}
