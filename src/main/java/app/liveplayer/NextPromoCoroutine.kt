/*
 * Waits the given number of milliseconds, then reports a playback error to the view on the main
 * dispatcher.
 */
package app.liveplayer

import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun LivePlayerPresenter.triggerNextPromo(duration: Long) {
    delay(duration)
    withContext(mainDispatcher) {
        view.onPlaybackError()
    }
}
