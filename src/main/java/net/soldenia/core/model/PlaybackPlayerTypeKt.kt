/*
 * Maps a player type to a repository Format; TRAILER and VOD both fall back to Format.VOD.
 */
@file:JvmName("PlaybackPlayerTypeKt")

package net.soldenia.core.model

import net.soldenia.core.repository.model.Format

fun PlaybackPlayerType.toFormat(): Format {
    return when(this) {
        PlaybackPlayerType.REPLAY -> Format.REPLAY
        PlaybackPlayerType.RECORD -> Format.RECORDING
        else -> Format.VOD
    }
}
