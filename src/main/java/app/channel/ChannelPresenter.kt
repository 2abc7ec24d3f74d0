/*
 * Loads every channel with its current program from ChannelEpgService and maps each entry to a
 * ChannelItem. It then hands the list to ChannelView on the main dispatcher. getNextProgramFor
 * changes an existing item's fields in place and asks the view to redraw that one position. The
 * dispatchers are constructor parameters, so callers can replace them.
 */
package app.channel

import android.util.Log
import app.channel2.LiveProgressRingData
import app.collections.util.getCurrentProgram
import app.image.PromoState
import app.image.VideoHeight
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.ProgramData
import net.soldenia.core.services.ChannelEpgService
import presenter.BasePresenter

class ChannelPresenter(
    private val view: ChannelView,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : BasePresenter() {


    /**
     * Request the channel data and update the adapter
     */
    fun getChannelData() {
        // The empty view is hidden and the loader is shown before any work starts. The loader is
        // cleared only after the list has been built.
        view.showLoading(true)
        view.showEmpty(false)
        launch(defaultDispatcher) {
            val channels = mutableListOf<ChannelItem>()

            // The service request runs on the IO dispatcher, and the mapping afterwards continues
            // on the default dispatcher.
            val numbersChannelsPrograms = withContext(ioDispatcher) {
                Log.v(TAG, "Request getChannelData")
                ChannelEpgService.getNumbersChannelsPrograms()
            }

            numbersChannelsPrograms.forEach { (channelNumber, channelData, programs) ->
                val program: ProgramData? = programs?.getCurrentProgram()
                // Program times are in seconds and Date needs milliseconds. For example, start 90
                // becomes Date(90000).
                val startDate = program?.start?.let { Date(it * 1000) }
                val endDate = program?.end?.let { Date(it * 1000) }

                Log.v(TAG, "$channelNumber - $channelData")
                // When a channel has no data, it still gets an item, with an empty id and name and
                // number 0.
                val channelId = channelData?.id ?: ""
                val channelFreeId = channelData?.freeboxId

                val channelItem = ChannelItem(
                    channelId = channelId,
                    channelFreeId = channelFreeId,
                    imgUrl = (program?.itemImg ?: channelData?.placeholder?.main)?.let {
                        // The program image is preferred, then the channel placeholder. If neither
                        // is set, imgUrl is null.
                        FormattedImgUrl(it, VideoHeight.H200)
                    },
                    number = channelNumber ?: 0,
                    channelName = channelData?.name ?: "",
                    title = program?.title ?: channelData?.name ?: "",
                    subtitle = program?.subtitle,
                    liveProgressRingData = LiveProgressRingData(
                        start = startDate,
                        end = endDate,
                        logoUrl = channelData?.iconLight,
                        imageSize = VideoHeight.H88,
                        ringColor = channelData?.color
                    ),
                    streamUrl = channelData?.getDashStreamUrl(),
                    access = channelData?.access ?: PromoState.Dismissed
                )
                channels.add(channelItem)
            }

            // The view is only touched on the main dispatcher. An empty result shows the empty
            // view instead of the list.
            withContext(mainDispatcher) {
                view.showLoading(false)

                if (channels.isEmpty()) view.showEmpty(true)
                else {
                    view.showEmpty(false)
                    view.showChannels(channels)
                }
            }
        }
    }

    /**
     * Update the given channel item in place with its current program, then refresh it in the view
     */
    fun getNextProgramFor(channelItem: ChannelItem, channelItemPosition: Int) {
        launch(defaultDispatcher) {
            // Programs are fetched again for this item's channel id.
            val (channelData, programs) = ChannelEpgService.getChannelPrograms(channelItem.channelId)
            // When no current program is found, the item stays unchanged and no refresh is sent.
            programs?.getCurrentProgram()?.let { program ->
                channelItem.title = program.title
                channelItem.imgUrl = (program.itemImg ?: channelData?.placeholder?.main)?.let {
                    FormattedImgUrl(it, VideoHeight.H200)
                }
                channelItem.subtitle = program.subtitle
                // Only the ring's start and end change, and only when ring data exists. The logo
                // and color keep their first values.
                channelItem.liveProgressRingData?.start = program.start?.let { Date(it * 1000) }
                channelItem.liveProgressRingData?.end = program.end?.let { Date(it * 1000) }
                withContext(mainDispatcher) {
                    view.refreshChannel(channelItemPosition)
                }
            }
        }
    }

}

/**
 * This is the log tag for this file.
 */
private const val TAG = "ChannelPresenter"
