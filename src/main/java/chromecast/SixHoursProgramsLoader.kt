/*
 * Fetches the channel's six-hour EPG starting now, with the current time converted from
 * milliseconds to seconds.
 */
package chromecast

import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.providers.TimeProvider

internal class SixHoursProgramsLoader(private val channelId: String) {
    suspend fun load() = ChannelEpgService.getSixHoursEPG(
        channelId,
        TimeProvider.currentTimeMillis / 1000,
    )
}
