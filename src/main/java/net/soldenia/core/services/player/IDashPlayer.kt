package net.soldenia.core.services.player

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import listener.PlayerListener

object IDashPlayer {
    private suspend fun retryAfterDelay() {
        // canRetry is checked after the 2 s wait, so no retry happens if it turned false
        // meanwhile. The retry itself runs on the main dispatcher.
        delay(2000L)
        if (canRetry) {
            withContext(Dispatchers.Main) { retry() }
        }
    }

    private val hexByteFormatter: (Byte) -> CharSequence = { byte -> byte.toString(16) }

    private class SeekToWhenReadyListener(
        private val seekToMinus: Long?,
        private val relativePosition: Long?,
        private val refreshTimerCallback: () -> Unit,
    ) : PlayerListener() {
        override fun onReady() {
            seekTo(seekToMinus, relativePosition, refreshTimerCallback)
        }

        override fun onError(error: PlayerError) {
            // Errors are ignored while waiting to seek
        }
    }
}
