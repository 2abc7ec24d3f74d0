/*
 * Payload for the npvr video view event. New values continue an ongoing event only when the
 * channel id and channel name both match.
 */
package net.soldenia.core.services.player.googleanalytics

import java.util.HashMap

class NpvrEventData(
    val channelName: String,
    val channelId: String
) : EventData() {

    override val eventName: String
        get() = "oqee_npvr_video_view"

    /**
     * Rebuilt on every read. Its keys are camelCase, unlike the snake_case keys used by the other
     * payloads.
     */
    override val firebaseProperties: HashMap<String, String>
        get() = hashMapOf(
            "channelId" to channelId,
            "channelName" to channelName
        )

    override fun isValid(eventData: EventData): Boolean {
        // Any other payload type fails the match.
        val npvrEventData = eventData as? NpvrEventData ?: return false
        if (channelId != npvrEventData.channelId) {
            logInconsistency("channelId", channelId, npvrEventData.channelId)
            return false
        } else if (channelName != npvrEventData.channelName) {
            logInconsistency("channelName", channelName, npvrEventData.channelName)
            return false
        }
        return true
    }
}
