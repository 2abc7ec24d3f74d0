/*
 * Callbacks the presenter and launchers use to push program data, stream URLs and errors to the
 * player screen.
 */
package app.liveplayer

import app.player.model.PlayerStreamData

interface LivePlayerView {

    fun onPlaybackError()

    fun updateProgram(playerStreamData: PlayerStreamData, forceReload: Boolean = false, notify: Boolean = false)

    fun showChannelData(playerStreamData: PlayerStreamData)

    fun playStreamUrl(url: String)
}
