/*
 * Payload for replay views, identified by portal id and portal name, with an optional program id
 * and program name. The portal fields must match exactly for new values to continue an event. The
 * program fields conflict only when both sides are set.
 */
package net.soldenia.core.services.player.googleanalytics

import java.util.HashMap

class ReplayEventData(
    val portalId: String,
    val portalName: String,
    val replayProgramId: String? = null,
    val replayProgramName: String? = null
) : EventData() {

    override val eventName: String
        get() = "oqee_replay_video_view"

    override val firebaseProperties: HashMap<String, String>
        get() {
            // Built fresh on each read, so the keys GAEvent adds stay out of later reads.
            val firebaseProperties = HashMap<String, String>()
            firebaseProperties.put("portal_id", portalId)
            firebaseProperties.put("portal_name", portalName)
            // Null program fields are left out of the map rather than sent as empty values.
            replayProgramId?.let { firebaseProperties.put("replay_program_id", it) }
            replayProgramName?.let { firebaseProperties.put("replay_program_name", it) }
            return firebaseProperties
        }

    /**
     * The checks run in order and stop at the first mismatch, logging only that one. The program
     * fields tolerate a null on either side, so null versus "p1" passes, while "p1" versus "p2"
     * fails and is logged.
     */
    override fun isValid(eventData: EventData): Boolean {
        val replayEventData = eventData as? ReplayEventData ?: return false
        if (portalId != replayEventData.portalId) {
            logInconsistency("portalId", portalId, replayEventData.portalId)
            return false
        } else if (portalName != replayEventData.portalName) {
            logInconsistency("portalName", portalName, replayEventData.portalName)
            return false
        } else if (replayProgramId != null && replayEventData.replayProgramId != null &&
            replayProgramId != replayEventData.replayProgramId
        ) {
            logInconsistency(
                "replayProgramId",
                replayProgramId,
                replayEventData.replayProgramId
            )
            return false
        } else if (replayProgramName != null && replayEventData.replayProgramName != null &&
            replayProgramName != replayEventData.replayProgramName
        ) {
            logInconsistency(
                "replayProgramName",
                replayProgramName,
                replayEventData.replayProgramName
            )
            return false
        }
        return true
    }
}
