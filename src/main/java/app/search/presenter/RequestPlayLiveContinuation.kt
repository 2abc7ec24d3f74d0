package app.search.presenter

import kotlinx.coroutines.withContext
import net.soldenia.core.services.ChannelEpgService
import search.SearchResultItem

/**
 * Tries to find a channel with matching data from search and proposes to play it
 *
 * @param searchResultItem item that will be matched to a channel
 */
suspend fun SearchPresenter.requestPlayLive(searchResultItem: SearchResultItem) {
    // Both the channel and its number are required. If either is missing, the view is not
    // notified.
    val (channel, channelIndex) =
        ChannelEpgService.getNumberChannel(searchResultItem.channelId)
    if (channel == null || channelIndex == null) {
        logSearchInput(
                "[requestPlayLive] cannot find channel / number for LIVE with data from $searchResultItem."
        )
        return
    }
    // Only a DASH stream can be proposed. Without one, nothing is played.
    val streamUrl = channel.getDashStreamUrl()
    if (streamUrl == null) {
        logSearchInput(
                "[requestPlayLive] cannot find DASH url for channel #${channel.id}."
        )
        return
    }
    withContext(mainDispatcher) {
        view.playLive(
            streamUrl,
            channel.id,
            channelIndex,
            searchResultItem.access
        )
    }
}
