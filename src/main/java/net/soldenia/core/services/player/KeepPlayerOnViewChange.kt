package net.soldenia.core.services.player

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun keepPlayerOnViewChange() {
    // Wait 3 seconds, then stop the playback to release the player resources.
    delay(3000)
    // The release runs on the main thread. Cancelling during the delay skips it.
    withContext(Dispatchers.Main) {
        IDashPlayer.stopAndRelease()
    }
}
