/*
 * Describes a VOD video view as an analytics event: a fixed event name, a string map built from
 * the fields, and a check that another event holds the same values. isValid reports the first
 * field that differs to logInconsistency.
 */
package net.soldenia.core.services.player.googleanalytics

import java.util.HashMap

/** Event data for VOD video views */
class VodEventData(
    val providerId: String?,
    val providerName: String?,
    val vodProgramId: String? = null,
    val vodProgramName: String
) : EventData() {
    override val eventName: String
        get() = "oqee_vod_video_view"

    /**
     * Built anew on each read; null providerId, providerName or vodProgramId are left out of the
     * map instead of being stored, while vodProgramName is always put.
     */
    override val firebaseProperties: HashMap<String, String>
        get() = HashMap<String, String>().apply {
            providerId?.let { put("provider_id", it) }
            providerName?.let { put("provider_name", it) }
            vodProgramId?.let { put("vod_program_id", it) }
            put("vod_program_name", vodProgramName)
        }

    /**
     * Checks providerId, providerName and vodProgramName in that order and returns false on the
     * first difference. vodProgramId is not compared.
     */
    override fun isValid(eventData: EventData): Boolean {
        // An argument of any other EventData subclass returns false without logging.
        val other = eventData as? VodEventData ?: return false

        if (providerId != other.providerId) {
            logInconsistency("providerId", providerId, other.providerId)
            return false
        }

        if (providerName != other.providerName) {
            logInconsistency(
                "providerName",
                providerName,
                other.providerName
            )
            return false
        }

        if (vodProgramName != other.vodProgramName) {
            logInconsistency(
                "vodProgramName",
                vodProgramName,
                other.vodProgramName
            )
            return false
        }

        return true
    }
}
