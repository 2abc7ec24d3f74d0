/*
 * Sends a new record quota to UserRepository on the presenter's IO dispatcher, then gives the
 * returned result to its view.
 */
package app.schedule.margin

import android.util.Log
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.UserRepository

suspend fun UpdateRecordQuotaCoroutine(quota: Int, presenter: ScheduleLiveRecordingPresenter) {
        Log.d("ScheduleChannelRecordingPresenter", "updateRecordQuota $quota")
        val result = withContext(presenter.ioDispatcher) {
            UserRepository.updateRecordQuota(quota)
        }
        presenter.view.onDataResult(result)
    }
