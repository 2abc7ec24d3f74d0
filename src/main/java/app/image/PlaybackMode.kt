/*
 * Names the two playback modes, timeshift and start over.
 */
package app.image

enum class PlaybackMode {
    TIMESHIFT,
    START_OVER
}
