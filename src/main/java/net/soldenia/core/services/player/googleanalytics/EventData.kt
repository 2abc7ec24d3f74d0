/*
 * Base for each video event payload kind: an event name, its properties and a consistency check.
 */
package net.soldenia.core.services.player.googleanalytics

import java.util.HashMap

abstract class EventData {
    abstract val eventName: String
    abstract val firebaseProperties: HashMap<String, String>

    abstract fun isValid(eventData: EventData): Boolean
}
