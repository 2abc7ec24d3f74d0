/*
 * Supplies PlayerInterface instances, releases players, sets up player menus, and reports
 * supported and default stream qualities.
 */
package net.soldenia.core.services.player

import app.image.VideoQuality

interface PlayerProvider {
    fun getPlayer(tintColor: Int?, isNonLinear: Boolean = true): PlayerInterface

    fun stopAndReleaseAllPlayers(playerInUse: PlayerInterface?)

    fun initPlayerMenus()

    fun getSupportedStreamQualities(): List<VideoQuality>

    fun getDefaultStreamQuality(): VideoQuality
}
