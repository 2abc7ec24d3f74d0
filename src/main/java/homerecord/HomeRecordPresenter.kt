/*
 * Refreshes the record list through ProxyRecordService, then decides on the default dispatcher
 * whether to suggest deleting old recordings for the current profile. Preference reads and writes
 * and the repository query run on the IO dispatcher, and the listener is called on the main
 * dispatcher. The time of the last suggestion is stored per profile, so suggestions are spaced at
 * least 30 days apart.
 */
package homerecord

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.providers.TimeProvider
import presenter.BasePresenter

class HomeRecordPresenter(
    val listener: RecordsListener,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : BasePresenter() {
    companion object {
        /**
         * 30 days is 2,592,000,000 ms and is the minimum gap between two suggestions.
         */
        private val OLD_RECORDINGS_AGE_MS = TimeUnit.DAYS.toMillis(30)
    }

    fun refreshRecords() {
        launch {
            ProxyRecordService.refreshRecords()
            // Runs after refreshRecords returns, inside the same coroutine.
            shouldSuggestionOldRecordingsDeletion()
        }
    }

    private fun shouldSuggestionOldRecordingsDeletion() {
        launch(defaultDispatcher) {
            // With no current profile, the coroutine ends and nothing is suggested.
            val profileId =
                withContext(ioDispatcher) { SharedPrefService.readCurrentProfile()?.id }
                    ?: return@launch

            val lastSuggestion =
                withContext(ioDispatcher) { SharedPrefService.readOldRecordingsDeletionSuggestionTime(profileId) }

            // For example, a last suggestion 31 days ago passes the check below, while one exactly
            // 30 days ago does not, because the comparison is strict.
            val now = TimeProvider.currentTimeMillis
            // Suggest deleting old recordings only once the last suggestion is old enough
            if (now - lastSuggestion > OLD_RECORDINGS_AGE_MS) {
                val suggestedRecords = withContext(ioDispatcher) { UserRepository.getOldRecordings() }
                // Returning here skips saving the time, so the next refresh checks again.
                if (suggestedRecords.isEmpty()) {
                    return@launch
                }

                // The time is saved only when there is something to suggest, and before the
                // listener is notified.
                withContext(ioDispatcher) {
                    SharedPrefService.writeOldRecordingsDeletionSuggestionTime(
                        profileId,
                        now
                    )
                }

                withContext(mainDispatcher) {
                    listener.onRecordsUpdated(suggestedRecords)
                }
            }
        }
    }
}
