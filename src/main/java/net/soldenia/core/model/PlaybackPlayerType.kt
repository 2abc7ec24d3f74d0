/*
 * Lists playable content kinds and maps each to a playback-position type; RECORD maps to NPVR and
 * TRAILER to null.
 */
package net.soldenia.core.model

import net.soldenia.core.repository.model.PlaybackPositionType

enum class PlaybackPlayerType {
    REPLAY, VOD, TRAILER, RECORD;

    fun toPlaybackPositionType(): PlaybackPositionType? = when (this) {
        REPLAY -> PlaybackPositionType.REPLAY
        VOD -> PlaybackPositionType.VOD
        RECORD -> PlaybackPositionType.NPVR
        else -> null
    }
}
