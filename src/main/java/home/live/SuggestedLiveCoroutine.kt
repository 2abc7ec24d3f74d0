/*
 * Builds the home live list of suggested channels. The repository call runs on the IO dispatcher,
 * and each channel ID becomes a tile from its channel data and current program. A footer closes
 * the list, and the view receives the list and a selected index on the main dispatcher. Channels
 * whose data says dash is unavailable are left out, while a channel with no data still gets a tile
 * built from fallbacks.
 */
package home.live

import android.util.Log
import app.channel2.LiveProgressRingData
import app.collections.util.getCurrentProgram
import app.image.PromoState
import app.image.VideoHeight
import kotlinx.coroutines.withContext
import messages.ToastUtils
import net.soldenia.android.OqeeApplication
import net.soldenia.stats.enums.Source
import java.util.Date

/**
 * Coroutine for [HomeLivePresenter] getting suggested channels.
 */
class SuggestedLiveCoroutine(
		private val presenter: HomeLivePresenter,
		private val selectedChannelId: String?,
		private val forceShow: Boolean
) {
	suspend fun awaitAll() {
		Log.i("HomeLivePresenter", "Calling suggested channels")
		val channels = mutableListOf<LiveItem>()

		// Call repository from background thread
		val suggestedData = withContext(presenter.ioDispatcher) {
			presenter.userRepository.getSuggestedChannels()
		}
		// A null response yields an empty list, so only the footer is shown.
		val suggestedChannels = suggestedData?.channelIds ?: listOf()
		val variantId = suggestedData?.variantId

		Log.i("HomeLivePresenter", "Got response from repository for suggested channels")

		// The index is the position in the suggested response, so it keeps gaps left by skipped
		// channels.
		suggestedChannels.forEachIndexed { index, channelId ->
			val channelsServiceData = net.soldenia.core.services.ChannelEpgService.getNumberChannelPrograms(channelId)
			val (channelNumber, channel, programs) = channelsServiceData
			// Skip the channel when the check rejects it
			if (channel != null && !channel.dashAvailable) {
				Log.i(
						"HomeLivePresenter",
						"Filter channelId ${channel.id} channelName ${channel.name}"
				)
				// Only a known channel without dash is dropped; a null channel still gets a tile.
				return@forEachIndexed
			}

			// Get the current program playing
			val currentProgram = programs?.getCurrentProgram()
			Log.v("HomeLivePresenter", "Got current program $currentProgram")

			// Tile data
			val channelNumberText = channelNumber ?: 0
			// Falls back to the local channel placeholder when there is no current program image.
			val programPic = currentProgram?.hugeImg
					?: net.soldenia.core.services.ChannelEpgService.getLocalChannel(channelId)?.placeholder?.huge
			val programName = currentProgram?.title ?: ""
			val programSubName = currentProgram?.subtitle
			val programDesc = currentProgram?.shortDescription ?: currentProgram?.description
			// Start and end are in seconds and are multiplied by 1000 to get the milliseconds Date
			// expects.
			val programStartTime =
					currentProgram?.start?.let { start -> Date(start * 1000L) }
			val programEndTime =
					currentProgram?.end?.let { end -> Date(end * 1000L) }
			val liveProgressRingData =
					LiveProgressRingData(programStartTime, programEndTime, channel?.iconLight, VideoHeight.H88, channel?.color)
			val streamUrl =
					channel?.getDashStreamUrl()

			channels.add(
				LiveItem.LiveData(
					channelId,
					channelNumberText,
					programPic,
					programName,
					programSubName,
					programDesc,
					liveProgressRingData,
					streamUrl,
					channel?.access ?: PromoState.Dismissed,
						variantId,
					Source.SUGGESTED,
					index
				)
			)
		}

		// Display the end of the list
		channels.add(LiveItem.LiveFooter)

		OqeeApplication.instance?.logStep("HomePresenter getLiveData finished, send it to main thread")

		Log.v("HomeLivePresenter", "Calling contract live data")

		// Execute view code in the main thread
		withContext(presenter.mainDispatcher) {
			// Falls back to 0 when no ID is given or it is not in the list, for example a skipped
			// channel.
			val selectedIndex = selectedChannelId
					?.let { channelId ->
						channels.indexOfFirst { (it as? LiveItem.LiveData)?.channelId == channelId }
					}
					?.takeIf { it >= 0 }
					?: 0

			presenter.view.setLoading(false)
			presenter.view.showChannels(channels, selectedIndex, forceShow)
		}
	}
}
