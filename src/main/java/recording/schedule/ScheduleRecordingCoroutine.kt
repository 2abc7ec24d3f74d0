/*
 * Schedules a channel recording from a coroutine on the presenter. recordChannel runs on
 * ioDispatcher. Only if it returns does an analytics event follow, with both margins fixed at "0",
 * and then onRecordingSaved(false). An ApiException with code "over_quota" goes to
 * handleOverQuotaError and any other ApiException to onApiError. Other exceptions are not caught
 * here.
 */
package recording.schedule

import app.suggestion.Suggestion.ChannelSuggestion
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository
import java.util.Date

internal fun ScopedPresenter.scheduleChannelRecording(
    channelInfo: ChannelSuggestion,
    startDate: Date,
    endDate: Date
) {
  launch {
    try {
      withContext(ioDispatcher) { UserRepository.recordChannel(channelInfo.channelId, startDate, endDate) }

      Firebase.analytics.logEvent("oqee_npvr_schedule") {
        param("channel_id", channelInfo.channelId.toString())
        param("channel_name", channelInfo.channelName)
        param("margin_before", "0")
        param("margin_after", "0")
      }

      view.onRecordingSaved(false)
    } catch (e: ApiException) {
      if (e.code == "over_quota") {
        handleOverQuotaError(e)
      } else {
        view.onApiError(e)
      }
    }
  }
}
