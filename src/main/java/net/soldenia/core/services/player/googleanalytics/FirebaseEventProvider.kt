/*
 * Callbacks through which an event either delivers its name and properties or reports failure.
 */
package net.soldenia.core.services.player.googleanalytics

interface FirebaseEventProvider {
    fun onSendEvent(eventName: String, properties: Map<String, String>)
    fun onError()
}
