/*
 * Routes a program item and a requested action to the matching handler call. Live or upcoming
 * programs branch on the action. Replays start replay playback whatever the action is. Recordings
 * either play, get deleted, or report that navigation is impossible. Nothing is returned, and each
 * outcome happens only through the handler.
 */
package garveza

import kotlinx.coroutines.withContext
import app.search.model.ProgramItem
import app.search.model.ProgramItem.LiveOrComingProgram
import app.search.model.ProgramItem.ProgramAction
import app.search.model.ProgramItem.RecordingProgram
import app.search.model.ProgramItem.ReplayProgram

suspend fun processNavigationRequest(
    request: ProgramItem,
    programAction: ProgramAction,
    handler: ProgramNavigationHandlerImpl
) {
    when (request) {
        is LiveOrComingProgram -> {
            when (programAction) {
                ProgramAction.PLAY ->
                    handler.requestPlayLive(request)

                ProgramAction.CANCEL_SCHEDULED_RECORDING,
                ProgramAction.DELETE_RECORDING -> {
                    // A live or upcoming item without a recording id has nothing to delete, so the
                    // request ends silently without any handler call.
                    val recordingId = request.recordingId ?: return
                    handler.requestDeleteRecording(request.title, recordingId, programAction)
                }

                ProgramAction.SCHEDULE_RECORDING ->
                    handler.requestRecordProgram(request)

                // UNLOCK on an upcoming program leads to recording it, and on a live one it starts
                // playback.
                ProgramAction.UNLOCK ->
                    if (request.isComing) {
                        handler.requestRecordProgram(request)
                    } else {
                        handler.requestPlayLive(request)
                    }
            }
        }

        is ReplayProgram -> {
            handler.requestPlayReplay(request)
        }

        is RecordingProgram -> {
            when (programAction) {
                // Only recording playback is switched to the handler's dispatcher, and the caller
                // suspends until that call finishes.
                ProgramAction.PLAY -> withContext(handler.dispatcher) {
                    handler.requestPlayRecording(request)
                }

                ProgramAction.CANCEL_SCHEDULED_RECORDING,
                ProgramAction.DELETE_RECORDING ->
                    handler.requestDeleteRecording(
                        request.title,
                        request.id,
                        programAction
                    )

                else ->
                    handler.reportCannotNavigate("Unknown recording action $programAction")
            }
        }
    }
}
