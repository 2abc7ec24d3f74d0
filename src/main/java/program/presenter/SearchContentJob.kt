/*
 * Builds a program for a search result by fetching content, scheduled recordings and recordings at
 * the same time on the presenter's IO dispatcher, then publishes the result on the main
 * dispatcher. A live item built from the first diffusion is preferred. If that yields nothing, the
 * first replay is tried, and when neither yields an item the view shows an error. The fetches are
 * started in the caller's scope, so cancelling that scope cancels them.
 */
package program.presenter

import android.util.Log
import app.search.model.ProgramItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.model.MultiProgramContent
import net.soldenia.core.repository.model.Record
import net.soldenia.core.repository.model.ScheduledRecord

internal class SearchContentJob(
    private val presenter: ProgramPresenter,
    private val contentId: String
) {
    suspend fun run(scope: CoroutineScope) {
        val deferredContent = scope.async(presenter.ioDispatcher) {
            FetchContent(presenter, contentId).run()
        }
        val deferredScheduledRecords = scope.async(presenter.ioDispatcher) {
            FetchScheduledRecords(presenter).run()
        }
        val deferredRecordings = scope.async(presenter.ioDispatcher) {
            FetchRecordings(presenter).run()
        }

        // Results come back in argument order, so index 0 is the content, 1 the scheduled records
        // and 2 the recordings. awaitAll throws if any fetch fails.
        val results = awaitAll(deferredContent, deferredScheduledRecords, deferredRecordings)
        val multiProgramContent = results[0] as? MultiProgramContent
        // A result of an unexpected type becomes an empty list instead of failing the whole
        // lookup.
        val scheduledRecords = results[1] as? List<ScheduledRecord> ?: emptyList()
        val recordings = results[2] as? List<Record> ?: emptyList()

        var programItem: ProgramItem? = null

        val firstDiffusion = multiProgramContent?.diffusions?.firstOrNull()
        if (multiProgramContent != null && firstDiffusion != null) {
            programItem = presenter.tryBuildLiveProgramItem(
                multiProgramContent,
                firstDiffusion,
                scheduledRecords,
                recordings
            )
        }
        // The replay is tried only when there was no diffusion or the live builder returned null.
        if (programItem == null) {
            val firstReplay = multiProgramContent?.replays?.firstOrNull()
            if (multiProgramContent != null && firstReplay != null) {
                programItem = presenter.tryBuildReplayProgramItem(
                    multiProgramContent,
                    firstReplay
                )
            }
        }
        if (programItem == null) {
            Log.e("ProgramPresenter", "[getDataFromSearchContent] could not find a LIVE or REPLAY program from $multiProgramContent")
        }

        withContext(presenter.mainDispatcher) {
            PublishResult(programItem, presenter).run()
        }
    }

    internal class PublishResult(
        private val item: ProgramItem?,
        private val presenter: ProgramPresenter
    ) {
        /**
         * A null item means neither builder produced a program.
         */
        fun run() {
            if (item == null) {
                presenter.view.showError()
            } else {
                presenter.view.showProgram(item)
            }
        }
    }

    internal class FetchContent(
        private val presenter: ProgramPresenter,
        private val contentId: String
    ) {
        /**
         * Typed as Any? so that all three fetches can share one awaitAll call; the caller casts
         * each result back.
         */
        suspend fun run(): Any? = presenter.recordingRepository.getProgramContent(contentId)
    }

    internal class FetchScheduledRecords(
        private val presenter: ProgramPresenter
    ) {
        suspend fun run(): Any = presenter.recordingRepository.getScheduledRecordings()
    }

    internal class FetchRecordings(
        private val presenter: ProgramPresenter
    ) {
        suspend fun run(): Any = presenter.recordingRepository.getRecordings()
    }
}
