package app.liveplayer

import app.collections.util.getCurrentProgram
import app.collections.util.getProgramAt
import kotlinx.coroutines.withContext
import net.soldenia.core.services.ChannelEpgService

// Body of requestData's coroutine: loads the channel's programs, shows them and starts the stream on first load
suspend fun LivePlayerPresenter.requestDataCoroutine(channelId: String, isFirstLoad: Boolean) {
    // The channel and its programs may each be null; every later step tolerates that.
    val (channelData, programs) = ChannelEpgService.getChannelPrograms(channelId)
    val currentProgramData = programs?.getCurrentProgram()


    var previousProgramEnd: Long? = null
    currentProgramData?.end?.let {
        // EPG times are in seconds, so ×1000 gives ms. This takes the program starting where the
        // current one ends and keeps its end, e.g. 1_700_000_000 s becomes 1_700_000_000_000 ms.
        previousProgramEnd = programs?.getProgramAt(it * 1000)?.end?.times(1000)
    }

    val playerStreamData = createPlayerStreamData(
        channelId = channelId,
        channelData = channelData,
        previousProgramData = currentProgramData,
        previousProgramEnd = previousProgramEnd,
    )
    // View calls must run on the main dispatcher.
    withContext(mainDispatcher) {
        view.showChannelData(playerStreamData)

        // after first loading, play stream
        if (isFirstLoad) {
            // Plays only on first load, and only when the channel has a DASH URL.
            channelData?.getDashStreamUrl()?.let(view::playStreamUrl)
        }
    }
}
