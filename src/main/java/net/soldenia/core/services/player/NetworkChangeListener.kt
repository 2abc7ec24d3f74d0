/*
 * Receives network changes from NetworkService and logs the connection type. When IDashPlayer has
 * a quality helper, it stores the new type there and updates the stream quality.
 */
package net.soldenia.core.services.player

import net.soldenia.core.services.NetworkService

class NetworkChangeListener internal constructor() : NetworkService.NetworkCallback {
    override fun onNetworkChanged(networkType: NetworkService.NetworkType) {
        IDashPlayer.logInfo("onNetworkChanged, connection type is: ${networkType.connectionType}")
        IDashPlayer.playerQualityHelper?.apply {
            this.networkType = networkType
            updateStreamQuality(type = networkType)
        }
    }
}
