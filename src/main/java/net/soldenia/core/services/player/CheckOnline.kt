/*
 * Asks NetworkService whether the device is online, requiring IPv6 when IDashPlayer does.
 */
package net.soldenia.core.services.player

import net.soldenia.core.services.NetworkService

suspend fun checkOnline(): Boolean {
    return NetworkService.isOnline(IDashPlayer.requiresIPv6)
}
