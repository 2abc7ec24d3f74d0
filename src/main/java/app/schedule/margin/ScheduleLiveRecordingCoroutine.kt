/*
 * Schedules a live recording of a program with before and after margins and reports the outcome to
 * the presenter's view. The repository call and an analytics event run on the IO dispatcher. The
 * view is then told whether the program has already started. An over_quota ApiException goes to
 * the presenter's quota handler instead.
 */
package app.schedule.margin

import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.model.ProgramData
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.ChannelEpgService

suspend fun ScheduleLiveRecordingCoroutine(
        presenter: ScheduleLiveRecordingPresenter,
        programData: ProgramData,
        marginBefore: Int,
        marginAfter: Int
    ) {
        try {
            withContext(Dispatchers.IO) {
                // If recordLive throws, the analytics event is skipped and onRecordingSaved is
                // never reached.
                UserRepository.recordLive(programData.diffusionId, marginBefore, marginAfter)

                // analytics
                val channelData = ChannelEpgService.getChannel(programData.channelId)
                Firebase.analytics.apply {
                    logEvent(
                        "oqee_npvr_schedule",
                        Bundle().apply {
                            putString("channel_id", programData.channelId.toString())
                            channelData?.name?.let { putString("channel_name", it) }

                            // Each margin is logged multiplied by 60, so a margin of 5 is sent as
                            // "300".
                            putString("margin_before", (marginBefore * 60).toString())
                            putString("margin_after", (marginAfter * 60).toString())
                        }
                    )
                }
            }
            // whether the program has already started
            val hasStarted =
                programData.start?.let { it < TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) }
                    ?: false
            // hasStarted is true only when start is non-null and below the current epoch time in
            // seconds, so a null start counts as not started.
            presenter.view.onRecordingSaved(hasStarted)
        } catch (e: ApiException) {
            if (e.code == "over_quota") {
                presenter.handleOverQuotaError(e)
            } else {
                presenter.view.onApiError(e)
            }
        }
    }
