/*
 * Models stats events as a sealed hierarchy: ContentEvent for content items and ContentDetailEvent
 * for program-detail hits, sharing profile, program, time and hit-position fields. Each instance
 * copies the companion's deviceType and appVersion when it is built, so those must be set before
 * events are created; later changes do not affect existing events. Each event also stores its
 * creation time in milliseconds, which isExpired compares against a 72-hour window.
 */
package net.soldenia.stats.model

import net.soldenia.stats.DeviceType
import net.soldenia.stats.EventType
import net.soldenia.stats.ProgramType
import net.soldenia.stats.enums.Source

sealed class Event {
    companion object {
        /**
         * 72 * 60 * 60 * 1000 = 259,200,000, which fits in an Int.
         */
        private const val AVAILABLE_FOR_MAX_HOUR_MILLIS = 72 * 60 * 60 * 1000 // 72hours in ms
        var deviceType = DeviceType.ANDROID_TV
        var appVersion = ""
    }

    abstract val type: EventType
    abstract val profileId: String
    abstract val programId: String?
    abstract val dateTimeSecs: Long
    // hit fields
    abstract val variantId: String?
    abstract val source: Source?
    abstract val column: Int?
    abstract val rank: Int?
    abstract val line: Int?
    val deviceType = Companion.deviceType
    val appVersion = Companion.appVersion

    /** Used to know if an event is under 72 hours */
    val createTimestampMs = System.currentTimeMillis()
    /**
     * For example, an event created at time t is expired only once the current time passes t +
     * 259,200,000 ms.
     */
    val isExpired: Boolean
        get() = createTimestampMs < (System.currentTimeMillis() - AVAILABLE_FOR_MAX_HOUR_MILLIS)

    data class ContentEvent(
        override val type: EventType,
        override val profileId: String,
        val contentId: String?,
        override val programId: String?,
        val channelId: String?,
        val startSecs: Long,
        val stopSecs: Long?,
        override val dateTimeSecs: Long,
        override val variantId: String? = null,
        override val source: Source?,
        override val column: Int?,
        override val rank: Int?,
        override val line: Int?,
    ) : Event()

    data class ContentDetailEvent(
        override val type: EventType = EventType.HIT_PROGRAM_DETAIL,
        override val profileId: String,
        override val programId: String? = null,
        override val dateTimeSecs: Long,
        val contentId: String,
        val programType: ProgramType,
        override val variantId: String? = null,
        override val source: Source?,
        override val column: Int?,
        override val rank: Int?,
        override val line: Int?,
    ) : Event()
}
