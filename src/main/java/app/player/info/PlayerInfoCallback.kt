/*
 * Receives loaded player info, which the presenter delivers on the main thread.
 */
package app.player.info

interface PlayerInfoCallback {
    fun onInfoLoaded(info: PlayerInfoData)
}
