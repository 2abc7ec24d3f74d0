/*
 * Sorts the diffusions and replays of each multi-program content into live, coming and replay item
 * lists, and stores them in the presenter's sub-menu map. It then shows the selected tab and can
 * start playback. The presenter supplies the action lists, the recording ids, the main dispatcher
 * and the navigation entry point. A live or coming diffusion is kept only when its channel is
 * found, has DASH available and gets a non-empty action list. A replay needs only its portal
 * channel. The map must be filled before the switch to the main dispatcher, because showTabItems
 * reads from it.
 */
package app.program.multi

import android.util.Log
import app.image.PromoState
import kotlinx.coroutines.withContext
import messages.ToastUtils
import app.search.model.ProgramItem
import app.kotlin.internal.CommonUtils
import net.soldenia.android.ui.program.multi.submenu.MultiProgramSubMenuTab
import net.soldenia.core.model.ChannelData
import net.soldenia.core.repository.model.MultiProgramContent
import net.soldenia.core.repository.model.Program
import net.soldenia.core.repository.model.Record
import net.soldenia.core.repository.model.ScheduledRecord
import net.soldenia.core.services.ChannelEpgService
import app.collections.util.isOnAir
import app.collections.util.isUpcoming

suspend fun processSubMenuContentCoroutine(contents: List<MultiProgramContent>, presenter: MultiProgramPresenter, autoPlay: Boolean, scheduledRecords: List<ScheduledRecord>, records: List<Record>, sourceTitle: String) {
    val liveItems = ArrayList<ProgramItem.LiveOrComingProgram>()
    val comingItems = ArrayList<ProgramItem.LiveOrComingProgram>()
    val replayItems = ArrayList<ProgramItem.ReplayProgram>()
    // One channel list is fetched up front and searched linearly for every program, so each lookup
    // costs a scan of all channels.
    val channels = ChannelEpgService.getChannels()
    // This variable is shared by all three loops, but each iteration reassigns it before reading
    // it, so no loop sees a channel left over from another.
    var channel: ChannelData? = null
    for (currentContent in contents) {
        val diffusions = currentContent.diffusions
        // Diffusions are scanned twice, once here for on-air programs and once below for upcoming
        // ones. Each pass decides membership only by its own flag.
        if (diffusions != null) {
            val onAirPrograms = ArrayList<Program>()
            for (diffusion in diffusions) {
                if (diffusion.isOnAir) {
                    onAirPrograms.add(diffusion)
                }
            }
            val liveOrComingProgramItems = ArrayList<ProgramItem.LiveOrComingProgram>()
            for (program in onAirPrograms) {
                channel = channels.firstOrNull { it.id == program.channelId }
                var liveProgramItem: ProgramItem.LiveOrComingProgram? = null
                if (channel == null) {
                    CommonUtils.logError("MultiProgramPresenter", "[processSubMenuContent] could not find live program's channel with id " + program.channelId, null as Throwable?)
                } else if (!channel.dashAvailable) {
                    Log.i("MultiProgramPresenter", "Filter channelId " + channel.id + " channelName " + channel.name)
                } else {
                    // The first argument is true only when the channel access is PromoState.Shown.
                    // It is passed so the builder can choose actions for a locked channel.
                    val programItems = presenter.buildProgramItems(channel.access == PromoState.Shown, program.id, program.start, program.end, scheduledRecords, records)
                    // An empty action list leaves liveProgramItem null, so the program is logged
                    // and left out of the live tab.
                    if (programItems.isEmpty()) {
                        CommonUtils.logError("MultiProgramPresenter", "[processSubMenuContent] could not find action image for live program " + program, null as Throwable?)
                    } else {
                        val recordingId = presenter.findRecordingId(program.id, scheduledRecords, records)
                        liveProgramItem = ProgramItem.LiveOrComingProgram(program, channel, currentContent, recordingId, programItems)
                    }
                }
                if (liveProgramItem != null) {
                    liveOrComingProgramItems.add(liveProgramItem)
                }
            }
            // Items are appended in content order, then diffusion order, so the live tab keeps the
            // order the contents arrived in.
            liveItems.addAll(liveOrComingProgramItems)
        }
        val upcomingDiffusions = currentContent.diffusions
        if (upcomingDiffusions != null) {
            val upcomingPrograms = ArrayList<Program>()
            for (diffusion in upcomingDiffusions) {
                if (diffusion.isUpcoming) {
                    upcomingPrograms.add(diffusion)
                }
            }
            val comingProgramItems = ArrayList<ProgramItem.LiveOrComingProgram>()
            for (comingProgram in upcomingPrograms) {
                channel = channels.firstOrNull { it.id == comingProgram.channelId }
                var comingProgramItem: ProgramItem.LiveOrComingProgram? = null
                if (channel == null) {
                    CommonUtils.logError("MultiProgramPresenter", "[processSubMenuContent] could not find future program's channel with id " + comingProgram.channelId, null as Throwable?)
                } else if (!channel.dashAvailable) {
                    Log.i("MultiProgramPresenter", "Filter channelId " + channel.id + " channelName " + channel.name)
                } else {
                    // This uses the same channel and action rules as the live pass, so a coming
                    // program is dropped in the same three cases: unknown channel, no DASH, or no
                    // actions.
                    val comingActions = presenter.buildProgramItems(channel.access == PromoState.Shown, comingProgram.id, comingProgram.start, comingProgram.end, scheduledRecords, records)
                    if (!comingActions.isEmpty()) {
                        val comingRecordingId = presenter.findRecordingId(comingProgram.id, scheduledRecords, records)
                        comingProgramItem = ProgramItem.LiveOrComingProgram(comingProgram, channel, currentContent, comingRecordingId, comingActions)
                    } else {
                        CommonUtils.logError("MultiProgramPresenter", "[processSubMenuContent] could not find action image for coming program " + comingProgram, null as Throwable?)
                    }
                }
                if (comingProgramItem != null) {
                    comingProgramItems.add(comingProgramItem)
                }
            }
            comingItems.addAll(comingProgramItems)
        }
        val replays = currentContent.replays
        if (replays != null) {
            val replayProgramItems = ArrayList<ProgramItem.ReplayProgram>()
            for (broadcast in replays) {
                // A replay's channel comes from its portal's channel id, not from a program
                // channel id.
                channel = channels.firstOrNull { it.id == broadcast.portal?.channelId }
                var replayProgramItem: ProgramItem.ReplayProgram? = null
                if (channel == null) {
                    CommonUtils.logError("MultiProgramPresenter", "[processSubMenuContent] could not find replay's portal channel with id " + broadcast.portal?.channelId, null as Throwable?)
                } else {
                    // Replays skip the DASH check and the action builder. Each one gets a single
                    // UNLOCK action when the channel access is Shown, and PLAY otherwise.
                    val singleAction = ToastUtils.singleAction(if (channel.access == PromoState.Shown) ProgramItem.ProgramAction.UNLOCK else ProgramItem.ProgramAction.PLAY)
                    replayProgramItem = ProgramItem.ReplayProgram(broadcast, channel, currentContent, singleAction, sourceTitle)
                }
                if (replayProgramItem != null) {
                    replayProgramItems.add(replayProgramItem)
                }
            }
            replayItems.addAll(replayProgramItems)
        }
    }
    // ALL is the three lists joined as live, coming, replay. For example, 2 live, 1 coming and 3
    // replays give 6 items, with the live ones first.
    val allTabItems = liveItems + comingItems + replayItems
    // Every tab value gets an entry. The when has one branch per tab, so a new tab value needs its
    // own branch here.
    for (multiProgramSubMenuTab in MultiProgramSubMenuTab.values()) {
        presenter.subMenuItems.put(multiProgramSubMenuTab, when (multiProgramSubMenuTab) {
            MultiProgramSubMenuTab.ALL -> allTabItems
            MultiProgramSubMenuTab.LIVE -> liveItems
            MultiProgramSubMenuTab.REPLAY -> replayItems
            MultiProgramSubMenuTab.COMING -> comingItems
        })
    }
    // Only the UI call moves to the main dispatcher. The list building above runs on the caller's
    // context.
    withContext(presenter.mainDispatcher) { presenter.showTabItems(presenter.view.getSelectedTab(), false) }
    if (autoPlay) {
        // Prefer an unlocked replay, then an unlocked live program, then any replay, then any live program
        val replayAutoplayCandidate = replayItems.firstOrNull { it.access != PromoState.Shown && it.access !is PromoState.Promos }
        if (replayAutoplayCandidate == null) {
            // The live fallback excludes only Shown, so a live item in a Promos state can still be
            // chosen here. Coming items are never autoplayed.
            val firstUnlockedLiveOrComingProgram = liveItems.firstOrNull { it.access != PromoState.Shown }
            if (firstUnlockedLiveOrComingProgram != null) {
                presenter.processNavigationRequest(firstUnlockedLiveOrComingProgram, ProgramItem.ProgramAction.PLAY)
            } else {
                val firstReplayProgram = replayItems.firstOrNull()
                if (firstReplayProgram != null) {
                    presenter.processNavigationRequest(firstReplayProgram, ProgramItem.ProgramAction.PLAY)
                } else {
                    val firstLiveOrComingProgram = liveItems.firstOrNull()
                    if (firstLiveOrComingProgram != null) {
                        presenter.processNavigationRequest(firstLiveOrComingProgram, ProgramItem.ProgramAction.PLAY)
                    }
                }
            }
        } else {
            presenter.processNavigationRequest(replayAutoplayCandidate, ProgramItem.ProgramAction.PLAY)
        }
    }
}
