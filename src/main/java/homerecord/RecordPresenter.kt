/*
 * Loads recordings off the main thread and turns them into a flat list of header, record and quota
 * items for a RecordsView. getRecords fetches the response, sends a null one to the error view,
 * then builds the item list on Dispatchers.Default and passes the result to the view. Every path
 * clears the loading state before the view shows its result.
 */
package homerecord

import android.util.Log
import presenter.BasePresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.model.ProgramType
import net.soldenia.core.repository.model.RecordsResponse
import net.soldenia.core.services.ChannelEpgService
import ui.item.HeaderRecordItem
import ui.item.ItemModel
import ui.item.QuotaRecordItem
import ui.item.RecordItem

class RecordPresenter(val view: RecordsView) : BasePresenter() {

    /**
     * Each view call is wrapped in withContext(Dispatchers.Main), so the view is updated on the
     * main thread whatever dispatcher the coroutine starts on.
     */
    fun getRecords(programType: ProgramType) {
        launch {
            val response = ProxyRecordService.getRecords()

            // A null response counts as a failed fetch: the view shows the error state and the
            // coroutine stops here, so nothing is transformed.
            if (response == null) {
                withContext(Dispatchers.Main) {
                    view.setLoading(false)
                    Log.i("RecordPresenter", "Error while retrieving data, display error view instead")
                    view.showLoadError()
                }
                return@launch
            }

            if (response.records.isNullOrEmpty()) {
                withContext(Dispatchers.Main) {
                    Log.i("RecordPresenter", "Missing information to show record content, display empty view instead")
                    view.setLoading(false)
                    view.showEmpty()
                }
            }

            // An empty result, such as when no entry matches programType, ends in the empty view;
            // a non-empty one goes to showRecords.
            transformRecordResponseToResponseItem(response, programType).let { result ->
                withContext(Dispatchers.Main) {
                    view.setLoading(false)
                    if (result.isEmpty()) {
                        view.showEmpty()
                    } else {
                        view.showRecords(result)
                    }
                }
            }
        }
    }

    /**
     * Keeps response order: a header for each group that keeps an entry, then that group's
     * records, then a quota item at the end. Example: with a filter type, group A has two matching
     * entries and group B has none, so the result is A's header and two record items, with no
     * quota item.
     */
    private suspend fun transformRecordResponseToResponseItem(
        response: RecordsResponse,
        type: ProgramType,
    ): List<ItemModel> {
        return mutableListOf<ItemModel>().apply {
            withContext(Dispatchers.Default) {
                // Unless type is ALL, an entry is kept only if its live data has that type, so
                // entries without live data are dropped.
                response.records.forEach { recordGroup ->
                    // Retrieve all records for one type
                    val filteredEntries =
                        recordGroup.entries.filter { record ->
                            type == ProgramType.ALL ||
                                record.live?.let { live -> live.type == type } == true
                        }
                    // Skip adding header if no entries.
                    if (filteredEntries.isEmpty()) {
                        return@forEach
                    }
                    add(HeaderRecordItem(recordGroup.title))
                    // Each kept record is paired with the channel that ChannelEpgService returns
                    // for its channelId, one lookup per record.
                    filteredEntries.forEach { record ->
                        val channelData = ChannelEpgService.getChannel(record.record.channelId)
                        add(RecordItem(record, channelData))
                    }
                }
                // The quota item is added only to the unfiltered ALL list, and only when at least
                // one record was added.
                if (isNotEmpty() && type == ProgramType.ALL) {
                    add(
                        QuotaRecordItem(
                            response.quota.currentUse,
                            response.quota.free,
                            response.quota.limit,
                        ),
                    )
                }
            }
        }
    }
}
