/*
 * Turns the UI's program actions into calls on a ProgramNavigator, each made inside
 * withContext(dispatcher). Live and replay requests first look the channel up in
 * ChannelEpgService. If that lookup fails, they go through reportCannotNavigate, which logs the
 * error and refreshes instead of navigating. Replay and record requests copy the item's fields
 * into a ReplayItem or ProgramData before passing it on.
 */
package garveza

import app.channel2.LiveProgressRingData
import app.image.PromoState
import app.image.VideoHeight
import logging.logError
import app.portal.ui.ReplayItem
import app.search.model.ProgramItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import net.soldenia.core.model.ProgramData
import net.soldenia.core.services.ChannelEpgService

/**
 * Holds no state of its own beyond the navigator and dispatchers, so each request method can be
 * called independently and in any order.
 */
class ProgramNavigationHandlerImpl(
    private val navigator: ProgramNavigator,
    private val mainDispatcher: CoroutineDispatcher,
    val dispatcher: CoroutineDispatcher,
) {
    suspend fun requestDeleteRecording(title: String, subtitle: String, action: ProgramItem.ProgramAction) {
        withContext(dispatcher) {
            // askConfirmation is true only for DELETE_RECORDING; any other action passes false.
            navigator.deleteRecording(title, subtitle, askConfirmation = action == ProgramItem.ProgramAction.DELETE_RECORDING)
        }
    }

    suspend fun requestPlayLive(program: ProgramItem.LiveOrComingProgram) {
        // Both parts of the pair must be non-null to go on; either one missing ends the request
        // after logging and a refresh.
        val (channel, number) = ChannelEpgService.getNumberChannel(program.channelId)
        if (channel == null || number == null) {
            reportCannotNavigate("[requestPlayLive] cannot find channel / number for LIVE with data from $program.")
            return
        }

        // A missing DASH URL is handled like a missing channel, so startLive is only reached with
        // a non-null stream.
        val channelDetails = channel.getDashStreamUrl()
        if (channelDetails == null) {
            reportCannotNavigate("[requestPlayLive] cannot find DASH url for channel #${channel.id}.")
            return
        }

        // The channel id and number come from the EPG lookup, while access comes from the program
        // item itself.
        withContext(dispatcher) { navigator.startLive(channelDetails, channel.id, number, program.access) }
    }

    suspend fun requestPlayRecording(program: ProgramItem.RecordingProgram) {
        withContext(dispatcher) { navigator.navigateToPlayer(program.recordItem) }
    }

    suspend fun requestPlayReplay(program: ProgramItem.ReplayProgram) {
        val channel = ChannelEpgService.getChannel(program.channelId)
        if (channel == null) {
            reportCannotNavigate("[requestPlayReplay] cannot find channel for REPLAY with data from $program.")
            return
        }
        // Access is taken from the resolved channel rather than the program, contentId is always
        // null, and a missing timeRange falls back to a default LiveProgressRingData.
        val replayItem = ReplayItem(
            id = program.id,
            access = channel.access,
            itemImg = program.imageUrl,
            title = program.title,
            channelId = program.channelId,
            channelName = program.channelName,
            contentId = null,
            progressRingData = program.timeRange ?: LiveProgressRingData(),
            subTitle = program.subtitle,
            description = program.description,
            durationSeconds = program.durationSeconds,
            genre = program.genre,
            year = program.year,
            casting = program.casting,
            parentalRating = program.parentalRating,
            firstAirDate = program.firstAirDate,
            portalId = program.portalId,
            broadcastChannelId = program.broadcastChannelId,
            mediametrieContentData = program.mediametrieContentData,
        )

        withContext(dispatcher) { navigator.navigateToDetails(replayItem) }
    }

    suspend fun requestRecordProgram(program: ProgramItem.LiveOrComingProgram) {
        // A null channelId becomes an empty string, because ProgramData is built even when the
        // program has no channel.
        val programData = ProgramData(
            diffusionId = program.diffusionId,
            contentId = program.contentId,
            title = program.title,
            channelId = program.channelId ?: "",
            start = program.startDate,
            end = program.endDate,
            subtitle = program.subtitle,
            parentalRating = program.parentalRating,
            durationSeconds = program.durationSeconds,
            itemImg = program.imageUrl,
            description = program.description,
        )
        // Promos is matched by type, so every Promos variant counts, while Shown must be equal; any
        // other PromoState gives false.
        val hasAccess = program.access == PromoState.Shown || program.access is PromoState.Promos
        withContext(dispatcher) { navigator.showProgram(programData, hasAccess) }
    }

    // --- Reporting / resetting UI in case of error --- //
    /** Log the error and refresh the UI */
    suspend fun reportCannotNavigate(errorMessage: String) {
        // Logged with a null third argument, then followed by a refresh on dispatcher, so a failed
        // request still resets the UI.
        logError("NavigationHandlerImpl", errorMessage, null)
        withContext(dispatcher) { navigator.refresh() }
    }
}
