/*
 * Runs the recording requests for RecordingProgramFragment as coroutines, using the scope that
 * NpvrQuotaPresenter provides. Network calls run on ioDispatcher, and the results come back
 * through the RecordingChannelView2 callbacks. Over-quota failures are sent to the inherited
 * handleOverQuotaError, not to the view. A confirmed quota update reports its result through
 * onRecordQuotaChecked, which lets the view retry the recording.
 */
package app.player.listeners

import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import xd.NpvrQuotaPresenter
import net.soldenia.core.model.ProgramData
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.ChannelEpgService

class RecordingProgramScope(
    val view: RecordingChannelView2,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : NpvrQuotaPresenter(view, ioDispatcher) {

    /**
     * Call API to post a scheduling order, then notify the view
     */
    fun recordProgram(program: ProgramData, marginBefore: Int?, marginAfter: Int?) {
        launch {
            Log.d("RecordingProgramPresenter", "Record this program")
            try {
                // The schedule call, the channel lookup and the analytics event all run on
                // ioDispatcher. If recordLive throws, neither the lookup nor the event happens.
                withContext(ioDispatcher) {
                    UserRepository.recordLive(program.diffusionId, marginBefore, marginAfter)
                    val channelData = ChannelEpgService.getChannel(program.channelId)
                    // send analytics event
                    Firebase.analytics.logEvent("oqee_npvr_schedule",
                        Bundle().also { bundle ->
                            bundle.putString("channel_id", program.channelId.toString())
                            channelData?.name?.let {
                                bundle.putString("channel_name", it)
                            }
                            // Margins are logged in seconds: 15 minutes is logged as "900". A null
                            // margin is logged as the string "null".
                            bundle.putString("margin_before", (marginBefore?.times(60)).toString())
                            bundle.putString("margin_after", (marginAfter?.times(60)).toString())
                        })
                }
                // Remove this screen
                view.onRecordSuccess(program.alreadyStarted)
            } catch (e: ApiException) {
                // Only ApiException is caught here. An "over_quota" code goes to the inherited
                // handler, and every other code goes to the view.
                if (e.code == "over_quota") {
                    handleOverQuotaError(e)
                } else {
                    view.onRecordError(e)
                }
            }
        }
    }

    /**
     * Call the API to update a user quota value.
     */
    fun updateRecordQuota(quotaValue: Int) {
        launch {
            Log.d("RecordingProgramPresenter", "updateRecordQuota $quotaValue")
            val success = withContext(ioDispatcher) {
                UserRepository.updateRecordQuota(quotaValue)
            }
            view.onRecordQuotaChecked(success)
        }
    }
}
