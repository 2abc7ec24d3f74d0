package net.soldenia.core.services.player.googleanalytics

import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * This class is responsible for sending video events to Firebase.
 *
 * It keeps the values reported by the player for the current video
 * and sends them once they form a complete event.
 */
class GAVideoStatsManager(
    val firebaseAnalytics: FirebaseAnalytics
) : CoroutineScope, FirebaseEventProvider {

    companion object {
        private const val TAG = "GAStatsManager"
    }

    /**
     * Source attached to every newly created event.
     */
    var source: GAVideoSource? = null

    /**
     * The getter runs on every access and creates a fresh Job each time.
     */
    override val coroutineContext: CoroutineContext
        get() = Job() + Dispatchers.Default

    /**
     * This variable contains the event currently being watched.
     */
    private var currentEvent: GAEvent<EventData>? = null

    /**
     * If the new values are consistent with the [currentEvent],
     * the [currentEvent] takes the new stop time.
     * If not, a new event is started with these values.
     * Then the event is sent if it is complete.
     */
    private fun onEvent(startMillis: Long?, stopMillis: Long?, eventData: EventData) {
        // Stays false when no event is held, so the first report always starts a new event.
        var isWrappingPartialEvent = false
        currentEvent?.let {
            isWrappingPartialEvent = it.isValid(startMillis, stopMillis, eventData)
        }
        if (!isWrappingPartialEvent) {
            // A partial event that does not match is dropped without being sent.
            reset()
            // The source is captured now, so later changes to source do not affect this event.
            currentEvent = GAEvent(
                startMillis = startMillis,
                stopMillis = stopMillis,
                source = source,
                eventData = eventData
            )
        } else {
            // Keeps the held start time and eventData; only stopMillis is replaced, and a null one
            // clears the stored stop.
            currentEvent = currentEvent?.copy(stopMillis = stopMillis)
        }
        // Sending and failing both clear currentEvent, so a completed event is never sent twice.
        trySend()
    }

    private fun reset() {
        currentEvent = null
    }

    /**
     * Try to build a Firebase event based on the [currentEvent] values.
     * If the current values do not reflect a complete event, then nothing happens.
     */
    private fun trySend() {
        currentEvent?.buildFirebaseEvent(this) ?: return
    }

    /**
     * Occurs when there is an issue in the [currentEvent] and
     * resets it.
     */
    override fun onError() {
        Log.i(TAG, "onError")
        reset()
    }

    /**
     * Sends a Firebase event when the user watches a video (media) from external applications.
     */
    fun onExternalEvent(
        externalId: String?,
        externalName: String?,
        externalProgramId: String?,
        externalProgramName: String?
    ) {
        // Sent straight away with no timing; properties whose argument is null are left out.
        val firebaseProperties = HashMap<String, String>()

        externalId?.let { firebaseProperties.put("external_id", it) }
        externalName?.let { firebaseProperties.put("external_name", it) }
        externalProgramId?.let { firebaseProperties.put("external_program_id", it) }
        externalProgramName?.let { firebaseProperties.put("exernal_program_name", it) }

        // This also clears currentEvent, discarding any partial video event.
        onSendEvent("oqee_external_video_view", firebaseProperties)
    }

    /**
     * A report may carry only a start or only a stop; onEvent merges it with the held event.
     */
    fun onLiveEvent(
        channelName: String,
        channelId: String,
        startMillis: Long? = null,
        stopMillis: Long? = null,
        inStartOver: Boolean = false,
        inTimeshifting: Boolean = false
    ) {
        onEvent(
            startMillis = startMillis,
            stopMillis = stopMillis,
            eventData = LiveEventData(
                channelName = channelName,
                channelId = channelId,
                inStartOver = inStartOver,
                inTimeshifting = inTimeshifting
            )
        )
    }

    fun onNpvrEvent(
        channelName: String,
        channelId: String,
        startMillis: Long? = null,
        stopMillis: Long? = null
    ) {
        onEvent(
            startMillis = startMillis,
            stopMillis = stopMillis,
            eventData = NpvrEventData(
                channelName = channelName,
                channelId = channelId,
            )
        )
    }

    fun onReplayEvent(
        portalId: String,
        portalName: String,
        replayProgramId: String? = null,
        replayProgramName: String? = null,
        startMillis: Long? = null,
        stopMillis: Long? = null
    ) {
        onEvent(
            startMillis = startMillis,
            stopMillis = stopMillis,
            eventData = ReplayEventData(
                portalId = portalId,
                portalName = portalName,
                replayProgramId = replayProgramId,
                replayProgramName = replayProgramName
            )
        )
    }

    /**
     * Copies every property as a string into a Bundle for Firebase.
     */
    override fun onSendEvent(eventName: String, properties: Map<String, String>) {
        val firebaseProperties = Bundle()
        for ((name, value) in properties) {
            firebaseProperties.putString(name, value)
        }
        firebaseAnalytics.logEvent(eventName, firebaseProperties)
        // Clears the held event after every send, including external events.
        reset()

        Log.i(
            TAG,
            "\n[onSendEvent] GA logEvent call with\n" +
                    "                - with eventName <$eventName>\n" +
                    "                - with properties <$properties>\n" +
                    "            "
        )
    }

    fun onVodEvent(
        providerId: String?,
        providerName: String?,
        vodProgramId: String?,
        vodProgramName: String,
        startMillis: Long? = null,
        stopMillis: Long? = null
    ) {
        onEvent(
            startMillis = startMillis,
            stopMillis = stopMillis,
            eventData = VodEventData(
                providerId = providerId,
                providerName = providerName,
                vodProgramId = vodProgramId,
                vodProgramName = vodProgramName
            )
        )
    }
}
