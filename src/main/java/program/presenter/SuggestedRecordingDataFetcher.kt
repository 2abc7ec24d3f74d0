/*
 * Builds a program screen from a suggested recording: it looks up the suggestion's channel, then
 * fetches scheduled recordings and recordings in parallel on the presenter's IO dispatcher, and
 * finally passes one ProgramItem.LiveOrComingProgram to the presenter's view on the main
 * dispatcher. A missing channel stops the flow early with an error view and no repository calls.
 * Scheduled recordings are requested only when the suggestion starts in the future. The fetched
 * lists feed presenter.buildProgramActions and presenter.findRecordingId, so both see the same
 * snapshot.
 */
package program.presenter

import app.kotlin.internal.CommonUtils
import app.image.PromoState
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.model.Record
import net.soldenia.core.repository.model.ScheduledRecord
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.providers.TimeProvider
import app.search.model.ProgramItem
import app.suggestion.Suggestion

internal class SuggestedRecordingDataFetcher(
    private val recordingContent: Suggestion.ProgramData,
    private val presenter: ProgramPresenter
) {
    /**
     * Both fetches are started as children of the given scope, so that scope must outlive this
     * call; awaitAll rethrows the first failure from either one.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val channelData = ChannelEpgService.getChannel(
            id =
                recordingContent.channelId
        )

        // The channel supplies name, logo, colour and access for the item, so without it nothing
        // is shown and the repositories are never queried.
        if (channelData == null) {
            CommonUtils.logError(
                "ProgramPresenter",
                message = "[getDataFromSuggestedRecordingContent] cannot build: no known channel for id #${recordingContent.channelId}",
                e = null
            )
            // View calls run on the main dispatcher even though this suspend function may run
            // elsewhere.
            withContext(presenter.mainDispatcher) { presenter.view.showError() }
            return
        }

        // The start time is in seconds, the current time in milliseconds
        val isViewingScheduledRecord =
            recordingContent.startTime?.let { (it * 1000) > TimeProvider.currentTimeMillis } == true

        // A null start time counts as not coming, as does a start of 1,000 seconds (1,000,000 ms)
        // when the clock reads 2,000,000 ms; in both cases no scheduled recordings are loaded.
        val scheduledRecordingDeferred = coroutineScope.async(presenter.ioDispatcher) {
            if (!isViewingScheduledRecord) {
                emptyList()
            } else {
                presenter.recordingRepository.getScheduledRecordings()
            }
        }

        val recordingsDeferred =
            coroutineScope.async(presenter.ioDispatcher) { presenter.recordingRepository.getRecordings() }

        // The two results have different element types, so destructuring yields loosely typed
        // lists that are cast back below.
        val (scheduledRecordings, recordings) = awaitAll(
            scheduledRecordingDeferred,
            recordingsDeferred
        )
        // A cast that fails gives an empty list, which means no known scheduled recordings for the
        // actions and recording id.
        val recordingScheduledRecords =
            (scheduledRecordings as? List<ScheduledRecord>) ?: emptyList()
        val recordingRecords = (recordings as? List<Record>) ?: emptyList()

        // The access flag passed to buildProgramActions is true only when the channel's access is
        // PromoState.Shown.
        withContext(presenter.mainDispatcher) {
            // durationSeconds turns minutes into seconds, so 90 becomes 5400. A missing duration
            // gives 0.
            presenter.view.showProgram(
                ProgramItem.LiveOrComingProgram(
                    id = recordingContent.diffusionId,
                    channelId = recordingContent.channelId,
                    imageUrl = recordingContent.imageUrl,
                    title = recordingContent.title.orEmpty(),
                    subtitle = recordingContent.subtitle,
                    description = recordingContent.description,
                    genre = recordingContent.genre,
                    year = recordingContent.year,
                    casting =
                        recordingContent.casting,
                    diffusionId = recordingContent.diffusionId,
                    contentId = recordingContent.contentId,
                    channelName = channelData.name,
                    channelLogoUrl = channelData.iconLight,
                    channelRingColor = channelData.color,
                    access = channelData.access,
                    actions = presenter.buildProgramActions(
                        channelData.access == PromoState.Shown,
                        recordingContent.diffusionId,
                        recordingContent.startTime,
                        recordingContent.endTime,
                        recordingScheduledRecords, recordingRecords
                    ),
                    parentalRating = recordingContent.parentalRating,
                    startDate = recordingContent.startTime,
                    endDate = recordingContent.endTime,
                    durationSeconds = recordingContent.durationInMinutes?.toLong()
                        ?.let { TimeUnit.MINUTES.toSeconds(it).toInt() } ?: 0,
                    isComing = isViewingScheduledRecord,
                    recordingId = presenter.findRecordingId(
                        recordingContent.diffusionId,
                        recordingScheduledRecords,
                        recordingRecords
                    )
                )
            )
        }
    }
}
