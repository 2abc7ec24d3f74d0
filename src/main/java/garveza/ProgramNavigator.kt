/*
 * Declares the navigation operations a caller can invoke: opening a player, details or program
 * view, deleting a recording with optional confirmation, starting live playback, and refreshing.
 */
package garveza

import app.image.PromoState
import ui.item.RecordItem
import net.soldenia.core.model.ProgramData
import app.portal.ui.ReplayItem

interface ProgramNavigator {
    fun navigateToPlayer(item: RecordItem)
    fun deleteRecording(title: String, recordingId: String, askConfirmation: Boolean)
    fun showProgram(program: ProgramData, isRecording: Boolean)
    fun refresh()
    fun startLive(url: String, channelId: String, channelNumber: Int, access: PromoState)
    fun navigateToDetails(item: ReplayItem)
}
