package recording.delete

import presenter.BasePresenter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.UserRepository

/**
 * Presenter to call the deletion of recordings
 *
 * @param view the [DeleteResultListener]
 * @param ioDispatcher the [CoroutineDispatcher] used for the deletion call, default is [Dispatchers.IO]
 */
class RecordingDeletePresenter(
    private val view: DeleteResultListener,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BasePresenter() {

    /**
     * Delete a list of recordings and pass the result to the view
     *
     * @param recordingIds the list of recording IDs to delete
     */
    fun deleteRecordings(recordingIds: List<String>) {
        launch {
            // Only the repository call runs on ioDispatcher; withContext returns to the launching
            // context before the view is called.
            val isDeleted = withContext(ioDispatcher) {
                UserRepository.deleteRecordings(recordingIds)
            }
            // If the repository call throws, this line is never reached. The count is the
            // requested list size, not a figure confirmed by the repository.
            view.onDeleteResult(isDeleted, recordingIds.size)
        }
    }
}
