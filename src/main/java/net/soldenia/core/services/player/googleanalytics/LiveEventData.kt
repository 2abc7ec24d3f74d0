/*
 * Payload for live channel views. New values continue an ongoing event only when the channel id
 * and channel name both match. The start-over and timeshifting flags are sent as properties but do
 * not affect matching.
 */
package net.soldenia.core.services.player.googleanalytics

import java.util.HashMap

class LiveEventData(
    val channelName: String,
    val channelId: String,
    val inStartOver: Boolean,
    val inTimeshifting: Boolean
) : EventData() {

    override val eventName: String
        get() = "oqee_live_video_view"

    /**
     * Builds a fresh map on each read, so GAEvent can add "value" and "source" to it without
     * changing later reads.
     */
    override val firebaseProperties: HashMap<String, String>
        get() = hashMapOf(
            "channel_id" to channelId,
            "channel_name" to channelName,
            "in_start_over" to inStartOver.toString(),
            "in_timeshifting" to inTimeshifting.toString()
        )

    override fun isValid(eventData: EventData): Boolean {
        // A payload of a different kind never continues this event.
        val liveEventData = eventData as? LiveEventData ?: return false
        if (channelId != liveEventData.channelId) {
            logInconsistency("channelId", channelId, liveEventData.channelId)
            return false
        } else if (channelName != liveEventData.channelName) {
            logInconsistency("channelName", channelName, liveEventData.channelName)
            return false
        }
        return true
    }
}
