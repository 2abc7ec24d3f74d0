/*
 * Starts each load, delete and duration task with the launch that BasePresenter provides. Work
 * runs on the default and IO dispatchers and view updates run on the main one. The dispatchers are
 * constructor parameters, so others can be passed in.
 */
package recording.delete2

import presenter.BasePresenter

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.model.Record

class RecordingDeleteListPresenter(
    val view: RecordingDeleteView,
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) : BasePresenter() {
    fun loadRecordings(records: List<Record>) {
        launch { LoadRecordingsCoroutine(this@RecordingDeleteListPresenter, records).execute() }
    }

    fun deleteRecordings(recordIds: List<String>) {
        launch { DeleteRecordingsCoroutine(this@RecordingDeleteListPresenter, recordIds).execute() }
    }

    fun updateTotalDuration(recordings: List<SelectableRecordItem>) {
        launch {
            val duration = withContext(defaultDispatcher) {
                // Sums the durations of selected rows only; for example, selected 120 s,
                // unselected 60 s and selected 30 s give 150.
                recordings.fold(
                    0
                ) { totalDuration, record ->
                    // if record is checked add his duration to the total duration
                    totalDuration + (if (record.selected) record.recordItem.durationSeconds else 0)
                }
            }
            withContext(mainDispatcher) {
                // The sum is kept as an Int and widened only for the view.
                view.showTotalDuration(duration.toLong())
            }
        }
    }
}
