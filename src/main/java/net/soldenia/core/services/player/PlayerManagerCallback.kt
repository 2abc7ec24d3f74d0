package net.soldenia.core.services.player

import android.view.View

/**
 * The screen that hosts the video: it adds the player's view to its layout and stops when asked.
 */
interface PlayerManagerCallback {
    fun addVideoView(pi: PlayerInterface): View

    fun onStop()
}
