/*
 * Builds one selectable row per record, pairing each with its channel data off the main thread. It
 * then shows the rows on the main dispatcher and asks the presenter to total their durations.
 */
package recording.delete2

import kotlinx.coroutines.withContext

import net.soldenia.core.repository.model.Record
import net.soldenia.core.services.ChannelEpgService
import ui.item.RecordItem

class LoadRecordingsCoroutine(
    private val presenter: RecordingDeleteListPresenter,
    private val inputRecords: List<Record>
) {
    suspend fun execute() {
        val list = withContext(presenter.defaultDispatcher) {
            var result = ArrayList<SelectableRecordItem>(inputRecords.size)
            for(record in inputRecords){
                val channelData = ChannelEpgService.getChannel(record.record.channelId)
                // Every row starts selected, so the first total covers all loaded records.
                result.add(SelectableRecordItem(RecordItem(record, channelData), true))
            }
            result
        }
        withContext(presenter.mainDispatcher) {
            presenter.view.showRecordings(list)
        }
        presenter.updateTotalDuration(list)
    }
}
