/*
 * Loads details for a broadcast and turns them into PlayerInfoData for the listener.
 * requestChannelProgram looks up the channel's current program and passes its diffusion id on to
 * requestDataWithProgramId. That method fetches details on IO, builds the display fields on
 * Default and delivers the result on Main. A missing link ends the coroutine without calling the
 * listener: no program list, no current program, no id or no live details.
 */
package app.player.info

import android.util.Log
import app.collections.util.DurationFormat
import app.collections.util.getCurrentProgram
import app.collections.util.joinActorNames
import app.collections.util.joinDirectorNames
import app.kotlin.internal.CommonUtils
import presenter.BasePresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.DiffusionRepository
import net.soldenia.core.services.ChannelEpgService
import text.StringOrResId as StringOrResource

class PlayerInfoPresenter(private val listener: PlayerInfoCallback) : BasePresenter() {

    private val repository by lazy {
        DiffusionRepository
    }

    fun requestChannelProgram(channelId: String) {
        launch {
            val programs = ChannelEpgService.getPrograms(channelId) ?: return@launch
            val currentProgram = programs.getCurrentProgram() ?: return@launch
            // This starts a second coroutine, and the outer one finishes straight after.
            currentProgram.diffusionId?.let { diffusionId ->
                requestDataWithProgramId(diffusionId)
            }
        }
    }

    fun requestDataWithProgramId(diffusionId: String) {
        launch {
            Log.d(TAG, "request data for diffusionId: $diffusionId")

            val diffusionDetails = withContext(Dispatchers.IO) {
                // Only the live part of the details is used. A null result or a null live both end
                // the load.
                repository.getDiffusionDetails(diffusionId)?.live
            } ?: return@launch

            withContext(Dispatchers.Default) {
                val title = diffusionDetails.title
                val subtitle = diffusionDetails.subTitle
                // The fallback applies only when description is null, not when it is empty.
                val description = diffusionDetails.description
                    ?: diffusionDetails.shortDescription
                val genre = diffusionDetails.genre
                val year = diffusionDetails.year
                // Director names become the producer field and actor names the casting field. Both
                // stay null when casting is absent.
                val producer = diffusionDetails.casting?.joinDirectorNames()
                val casting = diffusionDetails.casting?.joinActorNames()
                var durationMs: Long? = diffusionDetails.durationSeconds?.toInt()?.toLong()
                // Without an explicit duration, use the span between start and end
                if (durationMs == null) {
                    val startProgramMs = diffusionDetails.start?.toLong()
                    val endProgramMs = diffusionDetails.end?.toLong()
                    if (startProgramMs != null && endProgramMs != null) {
                        // For example, a start of 1000 and an end of 4600 give 3600.
                        durationMs = endProgramMs - startProgramMs
                    }
                }
                // Stays null when there is neither a duration nor both bounds, which leaves
                // timingInfo null.
                val duration =
                    durationMs?.let { CommonUtils.formatDuration(it, DurationFormat.SHORT) }

                withContext(Dispatchers.Main) {
                    // The rating and detailed casting are always null here, and flags always holds
                    // only the live label.
                    listener.onInfoLoaded(
                        PlayerInfoData(
                            title,
                            subtitle,
                            description,
                            null,
                            listOf(StringOrResource(R.string.live)),
                            duration,
                            genre,
                            year,
                            producer,
                            casting,
                            null
                        )
                    )
                }
            }
        }
    }


    companion object {
        private const val TAG = "PlayerInfoPresenter"
    }
}
