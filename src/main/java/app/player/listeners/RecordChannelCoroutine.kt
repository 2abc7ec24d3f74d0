/*
 * Sends the recording request inside withContext on the presenter's IO dispatcher, then reports
 * the outcome to the presenter's view. An ApiException with code "over_quota" goes to the
 * presenter's quota handling. Any other ApiException is shown as a recording error, and any other
 * exception type is not caught here.
 */
package app.player.listeners

import android.util.Log
import java.util.Date
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository

object RecordChannelCoroutine {
    private const val TAG = "RecordingChannelPresenter"

    /**
     * Records the channel over the given period and informs the view about the response
     */
    suspend fun recordChannel(
        channelId: String,
        presenter: ChannelPresenterScope,
        startDate: Date,
        endDate: Date,
    ) {
        Log.d(TAG, "Record channel $channelId")

        try {
            withContext(presenter.ioDispatcher) {
                UserRepository.recordChannel(channelId, startDate, endDate)
            }

            // This runs only after the repository call returns without throwing, back in the
            // launching coroutine's context.
            presenter.view.onRecordingSuccess()
        } catch (error: ApiException) {
            if (error.code == "over_quota") {
                presenter.handleOverQuotaError(error)
            } else {
                presenter.view.onRecordingError(error)
            }
        }
    }
}
