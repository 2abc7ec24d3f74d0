/*
 * Reports a playback offset for one content id through UserApi on the authInstance client, with
 * the endpoint chosen by position type.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.PlaybackNpvrPosition
import net.soldenia.core.repository.model.PlaybackPosition
import net.soldenia.core.repository.model.PlaybackPositionType

internal class PlaybackPositionSender(
    private val type: PlaybackPositionType,
    private val offset: Int,
    private val contentId: String?,
) {
    suspend fun fetch() = run {
        val api = RetrofitClient.authInstance.create(UserApi::class.java)
        // This when is the result of run, so it must cover every PlaybackPositionType; a new
        // constant fails to compile until a branch is added.
        when (type) {
            PlaybackPositionType.NPVR -> {
                // NPVR has its own body type; VOD and REPLAY share PlaybackPosition but call
                // different endpoints.
                api.npvrPosition(PlaybackNpvrPosition(offset, contentId))
            }
            PlaybackPositionType.VOD -> {
                api.vodProgramPosition(PlaybackPosition(offset, contentId))
            }
            PlaybackPositionType.REPLAY -> {
                api.replayProgramPosition(PlaybackPosition(offset, contentId))
            }
        }
    }
}
