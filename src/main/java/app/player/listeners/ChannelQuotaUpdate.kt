/*
 * Adds a quota update to ChannelPresenterScope. A coroutine sends the new value through
 * UserRepository on ioDispatcher, then passes the returned success flag back to the view.
 */
package app.player.listeners

import android.util.Log
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.UserRepository

/**
 * Call the API to update a user quota value.
 */
fun ChannelPresenterScope.updateRecordQuota(quotaValue: Int) {
    launch {
        Log.d("RecordingChannelPresenter", "updateRecordQuota $quotaValue")
        val success = withContext(ioDispatcher) {
            UserRepository.updateRecordQuota(quotaValue)
        }
        view.onRecordingResult(success)
    }
}
