/*
 * Logs the quota, runs updateRecordQuota on ioDispatcher and passes its result to
 * view.onDataResult. No exception is caught here.
 */
package recording.schedule

import android.util.Log
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.UserRepository

internal fun ScopedPresenter.updateRecordQuota(quota: Int) {
  launch {
    Log.d("ScheduleChannelRecordingPresenter", "updateRecordQuota $quota")
    val ret = withContext(ioDispatcher) { UserRepository.updateRecordQuota(quota) }
    view.onDataResult(ret)
  }
}
