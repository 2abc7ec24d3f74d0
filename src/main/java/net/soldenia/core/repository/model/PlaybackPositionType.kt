/*
 * Lists the three content kinds a playback position can belong to.
 */
package net.soldenia.core.repository.model

enum class PlaybackPositionType {
    REPLAY,
    VOD,
    NPVR
}
