/*
 * Fetches one program or movie and the scheduled and completed recordings at the same time on the
 * presenter's IO dispatcher. On the main dispatcher it then shows the content's details as a
 * header entry and passes the content with both recording lists to processSubMenuContentCoroutine.
 * A null content result, or one of another type, makes the view show no content and finish.
 */
package app.program.multi

import app.collections.util.joinActorNames
import app.collections.util.joinDirectorNames
import app.search.model.MultiProgramItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.model.Record
import net.soldenia.core.repository.model.ScheduledRecord
import net.soldenia.core.repository.model.MultiProgramContent

/**
 * Loads program/movie data: MultiProgramContent + scheduled records + completed recordings in parallel,
 * then delegates to [MultiProgramPresenter.refreshPrograms].
 */
class ContentDataLoader(
    private val presenter: MultiProgramPresenter,
    private val contentId: String,
    private val forceReload: Boolean,
    private val source: String
) {

    suspend fun CoroutineScope.load() {
        // No exception is caught around this call. A failure here or in either recordings call is
        // rethrown from awaitAll and skips every view update.
        val apiDataDeferred = async(presenter.ioDispatcher) { presenter.recordingDeleter.getProgramContent(contentId) }
        val scheduledRecordingsDeferred = async(presenter.ioDispatcher) { presenter.recordingDeleter.getScheduledRecordings() }
        val completedRecordingsDeferred = async(presenter.ioDispatcher) { presenter.recordingDeleter.getRecordings() }
        val (contentResult, scheduledRecordsResult, completedRecordingsResult) =
            awaitAll(apiDataDeferred, scheduledRecordingsDeferred, completedRecordingsDeferred)
        // as? turns both a null result and a result of another type into null, and that selects
        // the no-content branch.
        val multiProgramContent = contentResult as? MultiProgramContent
        // Results of an unexpected type fall back to an empty list
        val scheduledRecords = scheduledRecordsResult as? List<ScheduledRecord> ?: emptyList()
        val completedRecordings = completedRecordingsResult as? List<Record> ?: emptyList()

        withContext(presenter.mainDispatcher) {
            if (multiProgramContent != null) {
                val multiProgramItem = MultiProgramItem(
                    title = multiProgramContent.title,
                    description = multiProgramContent.description,
                    genre = multiProgramContent.genre,
                    headerImageUrl = multiProgramContent.pictures.main,
                    producers = multiProgramContent.casting?.joinDirectorNames(),
                    casting = multiProgramContent.casting?.joinActorNames(),
                    parentalRating = multiProgramContent.parentalRating ?: 0
                )
                presenter.view.showEntry(multiProgramItem)
                presenter.view.setLoading(true)
                // The single content is wrapped in a one-element list so it goes through the same
                // processing call that a collection uses for its contents.
                processSubMenuContentCoroutine(
                    listOf(multiProgramContent),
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
