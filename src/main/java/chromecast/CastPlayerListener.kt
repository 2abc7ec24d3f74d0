package chromecast

import app.player.model.RecordingPlaybackData
import app.player.model.ReplayProgram

/**
 * Receives the errors of cast playback and its demands for the parental code.
 */
interface CastPlayerListener {
    fun showCastError(messageId: Int)

    fun onRecordingParentalCodeRequired(program: RecordingPlaybackData)

    fun onReplayParentalCodeRequired(playbackData: ReplayProgram)
}
