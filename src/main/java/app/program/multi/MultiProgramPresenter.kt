/*
 * Presenter for the multi-program screen. It starts collection, content and replay loaders with
 * itself as argument, builds per-program action lists, routes navigation requests and deletes
 * recordings, then reports to MultiProgramView. Work starts in the presenter's coroutines on the
 * default dispatcher, and the recording deletion moves to the IO dispatcher. refreshPrograms and
 * requestDeleteRecording switch to the main dispatcher before touching the view, while
 * showTabItems calls the view on whatever thread invokes it.
 */
package app.program.multi

import presenter.BasePresenter
import app.program.list.ProgramListBuilder
import app.search.model.ProgramItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.android.ui.program.multi.submenu.MultiProgramSubMenuTab
import net.soldenia.core.repository.model.Record
import net.soldenia.core.repository.model.ScheduledRecord
import garveza.RecordingRepository
import garveza.ProgramNavigationHandlerImpl
import garveza.processNavigationRequest
import app.portal.ui.UICollectionItem

/**
 * The three dispatchers default to the standard IO, Default and Main ones but can be replaced by
 * passing others to the constructor.
 */
class MultiProgramPresenter(
        val view: MultiProgramView,
        val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
        val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
        val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) : BasePresenter() {

    val recordingDeleter = RecordingRepository()
    private val recordingsInteractor = ProgramNavigationHandlerImpl(view, defaultDispatcher, mainDispatcher)

    private val programListBuilder = ProgramListBuilder(17)

    /**
     * Nothing in this class writes to this map. showTabItems reads it by tab, and a tab with no
     * entry shows an empty list.
     */
    val subMenuItems: HashMap<MultiProgramSubMenuTab, List<ProgramItem>> = HashMap()

    suspend fun refreshPrograms(
            scheduledRecords: List<ScheduledRecord>,
            records: List<Record>,
            items: List<ProgramItem>,
            hasReloaded: Boolean,
            programId: String
    ) {
        withContext(defaultDispatcher) {
            // Channels are shown only when there are items and the program matches a recording or
            // scheduled recording with a non-empty id. Otherwise the call does nothing.
            if (items.isNotEmpty() && !findRecordingId(programId, scheduledRecords, records).isNullOrEmpty()) {
                // refresh the content
                withContext(mainDispatcher) {
                    view.showChannels(items, hasReloaded)
                }
            }
        }
    }

    fun findRecordingId(
            programId: String,
            scheduledRecords: List<ScheduledRecord>,
            records: List<Record>
    ): String? {
        // Recordings are searched first by their live program id, and scheduled recordings by
        // diffusion id only when that finds no id. For example, if programId "p1" matches no
        // record but a scheduled recording has diffusionId "p1" and id "s9", the result is "s9".
        val id = records.firstOrNull { it.live?.id == programId }?.record?.id
        return if (id == null) {
            scheduledRecords.firstOrNull { it.diffusionId == programId }?.id
        } else {
            id
        }
    }

    fun requestCollectionUpdate(collectionId: String, isLaunch: Boolean = false, programId: String? = null) {
        launch(defaultDispatcher) {
            // A null programId reaches the loader as an empty string, as it does in
            // requestContentUpdate.
            CollectionDataLoader(this@MultiProgramPresenter, collectionId, isLaunch, programId.orEmpty()).run { load() }
        }
    }

    fun requestContentUpdate(contentId: String, isLaunch: Boolean = false, programId: String? = null) {
        launch(defaultDispatcher) {
            ContentDataLoader(this@MultiProgramPresenter, contentId, isLaunch, programId.orEmpty()).run { load() }
        }
    }

    fun buildProgramItems(
            isFuture: Boolean,
            programDiffusionId: String,
            now: Long?,
            pvrRemainingStorageMs: Long?,
            scheduledRecordings: List<ScheduledRecord>,
            recordings: List<Record>
    ): List<ProgramItem.ProgramAction> = programListBuilder.build(isFuture, programDiffusionId, now, pvrRemainingStorageMs, scheduledRecordings, recordings)

    suspend fun processNavigationRequest(item: ProgramItem?, action: ProgramItem.ProgramAction?) {
        // With three arguments this resolves to the imported top-level processNavigationRequest,
        // not to this two-argument member, so it does not recurse. A null item or action makes the
        // call a no-op.
        if (item != null && action != null) processNavigationRequest(item, action, recordingsInteractor)
    }

    fun showTabItems(tab: MultiProgramSubMenuTab, shouldAnimate: Boolean) {
        view.showChannels(subMenuItems[tab] ?: emptyList(), shouldAnimate)
    }

    fun requestDeleteRecording(programId: String) {
        launch(defaultDispatcher) {
            // The deletion runs on the IO dispatcher. Its Boolean result then chooses, on the main
            // dispatcher, between the empty state and a generic error.
            val deleted = withContext(ioDispatcher) {
                recordingDeleter.deleteRecording(programId)
            }

            withContext(mainDispatcher) {
                if (deleted) {
                    view.showEmptyState()
                } else {
                    view.showGenericError()
                }
            }
        }
    }

    fun retrieveCollection(item: UICollectionItem, portalId: String?) {
        // The loader is built and called at once through its invoke operator.
        launch(defaultDispatcher) { ReplayCollectionLoader(this@MultiProgramPresenter, item, portalId)() }
    }

    fun requestNavigation(item: ProgramItem?, action: ProgramItem.ProgramAction?) {
        // No dispatcher is given, so the coroutine runs in the presenter scope's own context.
        launch {
            processNavigationRequest(item, action)
        }
    }
}
