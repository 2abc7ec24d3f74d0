/*
 * Fetches a collection and the scheduled and completed recordings at the same time on the
 * presenter's IO dispatcher, and waits for all three. It then switches to the main dispatcher to
 * update the view. A collection that was found is shown as a header entry, and its contents go
 * with both recording lists to processSubMenuContentCoroutine. A missing collection makes the view
 * show no content and finish.
 */
package app.program.multi

import android.util.Log
import app.search.model.MultiProgramItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.SearchContentRepository
import net.soldenia.core.repository.model.Collection
import net.soldenia.core.repository.model.Record
import net.soldenia.core.repository.model.ScheduledRecord

/**
 * Loads collection data: Collection + scheduled records + completed recordings in parallel,
 * then delegates to [MultiProgramPresenter.refreshPrograms].
 */
class CollectionDataLoader(
    private val presenter: MultiProgramPresenter,
    private val collectionId: String,
    private val forceReload: Boolean,
    private val source: String
) {

    /**
     * Because this is an extension on CoroutineScope, the three async jobs are children of the
     * caller's scope, so it must be called from inside one.
     */
    suspend fun CoroutineScope.load() {
        // An ApiException is logged and turned into null, which leads to the no-content branch
        // instead of failing the load. Any other exception is not caught here.
        val collectionDeferred = async(presenter.ioDispatcher) {
            try {
                SearchContentRepository.getCollection(collectionId)
            } catch (e: ApiException) {
                Log.e("MultiProgramPresenter", "[getDataFromCollectionId] failed to get data with id <$collectionId>", e)
                null
            }
        }
        val scheduledRecordingsDeferred = async(presenter.ioDispatcher) { presenter.recordingDeleter.getScheduledRecordings() }
        val completedRecordingsDeferred = async(presenter.ioDispatcher) { presenter.recordingDeleter.getRecordings() }
        // awaitAll returns one list typed to the common supertype of the three results, so each
        // element is cast back below. An exception from either recordings call is rethrown here,
        // and then the view is never updated.
        val (collectionResult, scheduledRecordsResult, completedRecordingsResult) =
            awaitAll(collectionDeferred, scheduledRecordingsDeferred, completedRecordingsDeferred)
        val collection = collectionResult as? Collection
        // Results of an unexpected type fall back to an empty list
        val scheduledRecords = scheduledRecordsResult as? List<ScheduledRecord> ?: emptyList()
        val completedRecordings = completedRecordingsResult as? List<Record> ?: emptyList()

        // View calls run on the main dispatcher. The entry is shown and loading is switched on
        // before the contents are processed.
        withContext(presenter.mainDispatcher) {
            if (collection != null) {
                val multiProgramItem = MultiProgramItem(
                    title = collection.name,
                    genre = collection.genre,
                    headerImageUrl = collection.pictures.main
                )
                presenter.view.showEntry(multiProgramItem)
                presenter.view.setLoading(true)
                processSubMenuContentCoroutine(
                    collection.contents,
                    presenter,
                    forceReload,
                    scheduledRecords,
                    completedRecordings,
                    source
                )
            } else {
                presenter.view.showNoContentAndFinish()
            }
        }
    }
}
