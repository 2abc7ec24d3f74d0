package net.soldenia.core.services.player.googleanalytics

import android.util.Log

data class GAEvent<T : EventData>(
    val startMillis: Long?,
    val stopMillis: Long?,
    val source: GAVideoSource?,
    val eventData: T
) {

    companion object {
        const val TAG = "GAEvent"
    }

    /**
     * An event can be sent only once both times are known.
     */
    private val isComplete: Boolean
        get() = startMillis != null && stopMillis != null

    /**
     * To calculate the [value] property of a complete [GAEvent],
     * we need to make sure that the [stopMillis] isn't smaller than the [startMillis].
     */
    private fun verifyStartAndStop(): Boolean {
        // Integer division means durations under one second give 0 and are rejected. For example,
        // 999 ms fails.
        return isComplete && (stopMillis!! - startMillis!!) / 1000 > 0
    }

    /**
     * Try to send this GA event to Firebase.
     * This GA event may be incomplete and therefore unable to build a Firebase event.
     * If so, then nothing happens.
     */
    fun buildFirebaseEvent(firebaseEventProvider: FirebaseEventProvider) {
        // A partial event waits for more reports without logging or notifying.
        if (!isComplete) {
            return
        } else if (!verifyStartAndStop()) {
            Log.e(
                TAG,
                "[trySend] cannot build due to invalid event. " +
                        "Reason is: The start time is greater than the stop time."
            )
            firebaseEventProvider.onError()
            return
        }
        val firebaseProperties = eventData.firebaseProperties
        // Duration in whole seconds, truncated: start 10000 and stop 15500 give "5". The shown
        // subclasses build a fresh map on each read, so these keys do not stick to eventData.
        firebaseProperties["value"] = ((stopMillis!! - startMillis!!) / 1000).toString()
        // A missing source is sent as an empty string.
        val sourceValue = source?.value ?: ""
        firebaseProperties["source"] = sourceValue
        firebaseEventProvider.onSendEvent(eventData.eventName, firebaseProperties)
    }

    /**
     * A [GAEvent] is valid if its not null values always equal
     * other not null values from a newer version of a [GAEvent].
     *
     * Note: a null value, depending of the value type, may align the new GAEvent
     * to the existing one (respectively the property of [eventData] of this [GAEvent]).
     */
    fun isValid(startMillis: Long?, stopMillis: Long?, eventData: EventData): Boolean {
        // A held event without a start time can never be continued.
        this.startMillis ?: return false

        // A later start time is accepted; only an earlier one breaks the event.
        if (startMillis != null && this.startMillis > startMillis) {
            logInconsistency("startMillis [in the past]", this.startMillis, startMillis)
            return false
        }
        if (this.stopMillis != null && stopMillis != null && this.stopMillis != stopMillis) {
            logInconsistency("stopMillis", this.stopMillis, stopMillis)
            return false
        }
        return this.eventData.isValid(eventData)
    }
}
