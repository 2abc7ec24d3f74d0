package app.program.list

import app.search.model.ProgramItem.ProgramAction
import net.soldenia.core.repository.model.Record
import net.soldenia.core.repository.model.ScheduledRecord

/**
 * Builds the actions offered on a live or coming program. The callers pass 17 as [kind]; nothing
 * here reads it.
 */
class ProgramListBuilder(@Suppress("unused") private val kind: Int) {

    /**
     * A locked channel offers only UNLOCK. Otherwise a program on air can be played, and a program
     * on air or to come can be recorded; one already recorded can be deleted instead, and one
     * already scheduled can have its recording cancelled. Times are epoch seconds.
     */
    fun build(
        isChannelLocked: Boolean,
        programDiffusionId: String,
        start: Long?,
        end: Long?,
        scheduledRecordings: List<ScheduledRecord>,
        recordings: List<Record>,
    ): List<ProgramAction> {
        if (isChannelLocked) return listOf(ProgramAction.UNLOCK)
        val now = System.currentTimeMillis() / 1000
        val onAir = start != null && end != null && start <= now && now < end
        val coming = start != null && start > now
        return buildList {
            if (onAir) add(ProgramAction.PLAY)
            when {
                recordings.any { it.live?.id == programDiffusionId } -> add(ProgramAction.DELETE_RECORDING)
                scheduledRecordings.any { it.diffusionId == programDiffusionId } ->
                    add(ProgramAction.CANCEL_SCHEDULED_RECORDING)
                onAir || coming -> add(ProgramAction.SCHEDULE_RECORDING)
            }
        }
    }
}
