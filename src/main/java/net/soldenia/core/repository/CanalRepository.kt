/*
 * Maps player events (start, seek, pause, play, stop) onto canalRequest, tagging each with a
 * CanalActKey and an EPG id.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.model.CanalActKey

object CanalRepository {
    const val CANAL_PLUS_ID = "301"
    const val CANAL_PLUS_DECALE_ID = "257"

    /**
     * As written, this returns true for every key, id and timestamp without reading its arguments.
     */
    private suspend fun canalRequest(key: CanalActKey, idEpg: String, timeStamp: Long? = null): Boolean {
        return true
    }

    suspend fun playStart(idEpg: String) = canalRequest(CanalActKey.PLAYER_START, idEpg)
    suspend fun playSeek(idEpg: String) = canalRequest(CanalActKey.PLAYER_SEEK, idEpg)
    /**
     * Pause and play default timeStamp to the clock time of the call; the other events send no
     * timestamp.
     */
    suspend fun playPause(idEpg: String, timeStamp: Long = System.currentTimeMillis()) = canalRequest(CanalActKey.PLAYER_PAUSE, idEpg, timeStamp)
    suspend fun playPlay(idEpg: String, timeStamp: Long = System.currentTimeMillis()) = canalRequest(CanalActKey.PLAYER_PLAY, idEpg, timeStamp)
    suspend fun playStop(idEpg: String) = canalRequest(CanalActKey.PLAYER_STOP, idEpg)
}
