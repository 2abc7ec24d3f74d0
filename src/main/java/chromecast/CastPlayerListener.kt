package chromecast

import app.player.model.RecordingPlaybackData
import app.player.model.ReplayProgram

/**
 * Receives stream-type, playback-state and error events from cast playback.
 */
interface CastPlayerListener {
    fun onStreamTypeSelected(streamType: Int)

    fun onPlaybackStateChanged(program: RecordingPlaybackData)

    fun onPlaybackError(playbackData: ReplayProgram)
}
