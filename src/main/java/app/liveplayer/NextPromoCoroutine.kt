package app.liveplayer

import app.ui.ViewHelpers
import kotlinx.coroutines.withContext

/**
 * Waits the given duration, then reports a playback error on the main dispatcher.
 */
suspend fun LivePlayerPresenter.triggerNextPromo(duration: Long) {
    ViewHelpers.delayCoroutine(duration)
    withContext(mainDispatcher) {
        view.onPlaybackError()
    }
}
