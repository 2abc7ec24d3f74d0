/*
 * Finds one recording by id in the user's record list and sends it to the presenter's view as
 * playback data, or reports an error. The list is fetched on the presenter's IO dispatcher and the
 * view is called on its main dispatcher, so load must run inside a coroutine.
 */
package chromecast

import app.player.model.RecordingPlaybackData
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.ChannelEpgService
import ui.item.RecordItem

internal class RecordPlayerDataLoader(
    private val presenter: CastPlayerPresenter,
    private val channelId: String,
    private val recordId: String,
) {
    suspend fun load() {
        try {
            val records = withContext(presenter.ioDispatcher) { UserRepository.getRecordList() }
            val currentChannel = ChannelEpgService.getChannel(channelId)
            // A match in a later group replaces one found in an earlier group
            val record = records?.mapNotNull { group -> group.entries.find { it.record.id == recordId } }?.lastOrNull()

            withContext(presenter.mainDispatcher) {
                if (record != null) {
                    val playbackData = RecordingPlaybackData(RecordItem(record, currentChannel))
                    presenter.view.onProgramLoaded(playbackData)
                } else {
                    // Also reached when the repository returns a null list.
                    presenter.view.onError("[requestPlayerDataFromRecordId] no record found in recordList")
                }
            }
        } catch (e: ApiException) {
            // An ApiException is reported on the caller's context, not switched to the main
            // dispatcher.
            presenter.view.onError("[requestPlayerDataFromRecordId] cannot get recordList", e)
        }
    }
}
