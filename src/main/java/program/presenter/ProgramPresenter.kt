/*
 * Builds program items for the view and starts the background work that fills it. Live items need
 * a known channel and a non-empty action list from the list builder. Replay items need only a
 * known channel. Both builders log and return null otherwise. loadRecording and
 * requestDeleteRecording build or delete on background dispatchers and make their view calls on
 * the main dispatcher. The navigator and the action builder are created once per presenter and
 * shared by all its calls.
 */
package program.presenter

import app.program.list.ProgramListBuilder
import presenter.BasePresenter
import app.image.PromoState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.kotlin.internal.CommonUtils.Companion.logError
import app.search.model.ProgramItem
import net.soldenia.core.repository.model.MultiProgramContent
import net.soldenia.core.repository.model.PortalProgram
import net.soldenia.core.repository.model.Program
import net.soldenia.core.repository.model.Record
import net.soldenia.core.repository.model.ScheduledRecord
import net.soldenia.core.services.ChannelEpgService
import garveza.RecordingRepository
import garveza.ProgramNavigationHandlerImpl
import android.app.Activity
import app.portal.ui.ReplayItem
import app.suggestion.Suggestion
import net.soldenia.androidmobilf.R
import ui.item.RecordItem

/**
 * The dispatchers are constructor parameters with platform defaults, so callers can pass others.
 * The navigator receives the default and main ones when the presenter is built.
 */
class ProgramPresenter(
    val view: ProgramView,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : BasePresenter() {

    // navigation
    val navigator = ProgramNavigationHandlerImpl(
        view,
        defaultDispatcher,
        mainDispatcher,
    )

    // build actions
    val actionFactory = ProgramListBuilder(17)
    /**
     * Looks up the channel, builds the action list and attaches a recording id. It returns null
     * when the channel is unknown or no action applies, so callers must be ready to drop the item.
     */
    suspend fun tryBuildLiveProgramItem(
        content: MultiProgramContent,
        program: Program,
        scheduledRecordings: List<ScheduledRecord>,
        recordings: List<Record>,
    ): ProgramItem? {
        val channel = ChannelEpgService.getChannel(program.channelId)
        if (channel == null) {
            logError(
                "ProgramPresenter",
                "[tryBuildLiveProgramItem] cannot build: no known channel for id #${program.channelId}",
                null
            )
            return null
        }
        // channelImage is true only when the channel's access equals PromoState.Shown, and it is
        // passed as the isChannelLocked argument.
        val channelImage = channel.access == PromoState.Shown
        val actions = buildProgramActions(
            channelImage,
            program.id,
            program.start,
            program.end,
            scheduledRecordings,
            recordings
        )
        // An empty list from the builder means the item would offer no action, so nothing is
        // built.
        if (actions.isEmpty()) {
            logError(
                "ProgramPresenter",
                "[tryBuildLiveProgramItem] could not find action image for live or coming program $program",
                null
            )
            return null
        }
        // recordingId is null when neither list matches program.id.
        return ProgramItem.LiveOrComingProgram(
            program = program,
            data = channel,
            content = content,
            recordingId = findRecordingId(program.id, scheduledRecordings, recordings),
            actions = actions
        )
    }

    /**
     * Unlike the live path, this consults no recording lists and always yields exactly one action:
     * UNLOCK when access is Shown, otherwise PLAY.
     */
    suspend fun tryBuildReplayProgramItem(
        content: MultiProgramContent,
        program: PortalProgram
    ): ProgramItem? {
        val portal = program.portal
        // portal may be null, so both the lookup and the log message use portal?.channelId.
        val channel = ChannelEpgService.getChannel(portal?.channelId)
        if (channel == null) {
            logError(
                "ProgramPresenter",
                "[tryBuildReplayProgramItem] cannot build: no known channel for id #${portal?.channelId}",
                null
            )
            return null
        }
        val channelImage = channel.access == PromoState.Shown
        val actions = listOf(
            if (channelImage) ProgramItem.ProgramAction.UNLOCK
            else ProgramItem.ProgramAction.PLAY
        )

        return ProgramItem.ReplayProgram(
            portalProgram = program,
            data = channel,
            content = content,
            actions = actions,
            genre = null
        )
    }

    /**
     * Forwards every argument, in the same order, to the builder created with 17.
     */
    fun buildProgramActions(
        isChannelLocked: Boolean,
        programDiffusionId: String,
        start: Long?,
        end: Long?,
        scheduledRecordings: List<ScheduledRecord>,
        recordings: List<Record>,
    ): List<ProgramItem.ProgramAction> =
        actionFactory.build(
            isChannelLocked,
            programDiffusionId,
            start,
            end,
            scheduledRecordings,
            recordings
        )

    // recording

    val recordingRepository = RecordingRepository()

    // Prefers the id of an existing recording, then falls back to a scheduled one
    fun findRecordingId(
        programDiffusionId: String,
        scheduledRecordings: List<ScheduledRecord>,
        recordings: List<Record>,
    ): String? {
        // Only the first record whose live id matches is used. If that record has no record id,
        // the result is null and the scheduled list is searched instead.
        val recordingId = recordings.find { record ->
            record.live?.id == programDiffusionId
        }?.record?.id
        // For example, with a record whose live.id is "p1" and a scheduled entry whose diffusionId
        // is "p1", the record's id is returned. With both lists empty, the result is null.
        if (recordingId != null) return recordingId
        return scheduledRecordings.find { scheduled ->
            scheduled.diffusionId == programDiffusionId
        }?.id
    }

    fun fetchSearchProgram(contentId: String) {
        // SearchContentJob receives the launched coroutine's scope as well as the presenter.
        launch(defaultDispatcher) { SearchContentJob(this@ProgramPresenter, contentId).run(this) }
    }

    fun fetchReplayProgram(item: ReplayItem, portalId: String?) {
        launch(defaultDispatcher) { ReplayContentJob(item, this@ProgramPresenter, portalId).run() }
    }

    fun queryProgramForPlayParams(program: Suggestion.ProgramData) {
        // The fetcher is invoked as a function, with the launched coroutine's scope as its
        // argument.
        launch(defaultDispatcher) { SuggestedRecordingDataFetcher(program, this@ProgramPresenter)(this) }
    }

    /**
     * Shows a recording: it can be played when the record is playable, and always deleted.
     */
    fun loadRecording(recordItem: RecordItem) {
        launch(defaultDispatcher) {
            // A missing channel leaves the logo and ring colour null and sets access to Dismissed.
            val channel = ChannelEpgService.getChannel(recordItem.channelId)
            val item = ProgramItem.RecordingProgram(
                id = recordItem.recordId,
                channelId = recordItem.channelId,
                imageUrl = recordItem.itemImg,
                title = recordItem.title,
                subtitle = recordItem.subTitle,
                description = recordItem.description,
                genre = recordItem.genre,
                year = recordItem.year,
                casting = recordItem.casting,
                parentalRating = recordItem.parentalRating,
                channelName = recordItem.channelName,
                channelLogoUrl = channel?.iconLight,
                channelRingColor = channel?.color,
                access = channel?.access ?: PromoState.Dismissed,
                flag = R.string.recording,
                actions = if (recordItem.isPlayable) {
                    listOf(ProgramItem.ProgramAction.PLAY, ProgramItem.ProgramAction.DELETE_RECORDING)
                } else {
                    listOf(ProgramItem.ProgramAction.DELETE_RECORDING)
                },
                isDescriptionExpanded = false,
                durationSeconds = recordItem.durationSeconds,
                recordItem = recordItem,
            )
            // The item is built on the default dispatcher, and only the view call moves to the
            // main dispatcher.
            withContext(mainDispatcher) { view.showProgram(item) }
        }
    }

    fun onAction(item: ProgramItem, action: ProgramItem.ProgramAction) {
        // launch is called without a dispatcher argument, so this coroutine runs in the
        // presenter's own context rather than on defaultDispatcher.
        launch { NavigationCoroutine(this@ProgramPresenter, item, action).run() }
    }

    /** Back on the page after the player: the in-app review may be asked for. */
    fun restartSession(activity: Activity) {
        // Launched in the presenter's own context, like onAction; AppReviewRequest is built with
        // the activity and then invoked.
        launch { AppReviewRequest(activity)() }
    }

    fun requestDeleteRecording(recordingId: String) {
        launch(defaultDispatcher) {
            // The repository call runs on the IO dispatcher, and its Boolean result picks which
            // view message is then shown on the main dispatcher.
            val deleted = withContext(ioDispatcher) {
                recordingRepository.deleteRecording(recordingId)
            }
            withContext(mainDispatcher) {
                if (deleted) view.showRecordingDeleted() else view.showDeleteFailed()
            }
        }
    }


}
