/*
 * Deletes the given record ids on the IO dispatcher, then passes the repository's result and the
 * number of ids requested to the view on the main dispatcher.
 */
package recording.delete2

import kotlinx.coroutines.withContext

import net.soldenia.core.repository.UserRepository

class DeleteRecordingsCoroutine(
    private val presenter: RecordingDeleteListPresenter,
    private val recordIds: List<String>
) {
    suspend fun execute() {
        val deleted = withContext(presenter.ioDispatcher) {
            UserRepository.deleteRecordings(recordIds)
        }
        withContext(presenter.mainDispatcher){
            presenter.view.updateSelectionState(deleted , recordIds.size)
        }
    }
}
