/*
 * Builds a statistics event for a profile. Callers create it through newEvent, set fields by
 * chaining, then call tryBuild, which picks a validation path from the event type. Each path
 * requires some fields, checks the timestamps, and converts milliseconds to whole seconds in an
 * Event.ContentEvent or Event.ContentDetailEvent. A missing required field is logged and gives
 * null, while a broken timing rule is logged and rethrown as InvalidEventException.
 * checkDataConsistency compares the builder's state with values from elsewhere and returns the
 * name of the first field that does not match.
 */
package net.soldenia.stats.model

import android.util.Log
import java.util.concurrent.TimeUnit
import net.soldenia.stats.EventType
import net.soldenia.stats.ProgramType
import net.soldenia.stats.enums.Source

/**
 * The constructor is private, and newEvent passes only two arguments, so dateTimeMillis is always
 * the clock time when the builder was created, not when it is built.
 */
class EventBuilder private constructor(
    private val eventType: EventType,
    private val profileId: String,
    private val dateTimeMillis: Long = System.currentTimeMillis()
) {
    /**
     * Each field starts null and is publicly readable, but it can be written only through the
     * chained methods below; which fields are required depends on the event type.
     */
    var channelId: String? = null
        private set
        get() = field
    var column: Int? = null
        private set
        get() = field
    var contentId: String? = null
        private set
        get() = field
    var line: Int? = null
        private set
        get() = field
    var programId: String? = null
        private set
        get() = field
    var programType: ProgramType? = null
        private set
        get() = field
    var rank: Int? = null
        private set
        get() = field
    var source: Source? = null
        private set
        get() = field
    var startMillis: Long? = null
        private set
        get() = field
    var stopMillis: Long? = null
        private set
        get() = field
    var variantId: String? = null
        private set
        get() = field

    companion object {
        private const val TAG = "EventBuilder"
        /**
         * Shortest span allowed between start and stop: with start 0, a stop of 9_999 is rejected
         * as too short, and a stop of 10_000 passes.
         */
        private const val MIN_EVENT_DURATION_MILLIS = 10_000

        /**
         * This is the only way to get a builder, because the constructor is private.
         */
        fun newEvent(eventType: EventType, profileId: String): EventBuilder {
            return EventBuilder(eventType, profileId)
        }
    }

    fun fromChannel(channelId: String): EventBuilder {
        this.channelId = channelId
        return this
    }

    fun ofProgramType(programType: ProgramType): EventBuilder {
        this.programType = programType
        return this
    }

    /**
     * The setters that take a nullable value can also clear a value that was set earlier.
     */
    fun setColumn(column: Int?): EventBuilder {
        this.column = column
        return this
    }

    fun setLine(line: Int?): EventBuilder {
        this.line = line
        return this
    }

    fun setRank(rank: Int?): EventBuilder {
        this.rank = rank
        return this
    }

    fun setSource(source: Source?): EventBuilder {
        this.source = source
        return this
    }

    fun setVariantId(variantId: String?): EventBuilder {
        this.variantId = variantId
        return this
    }

    fun startingAt(startMillis: Long): EventBuilder {
        this.startMillis = startMillis
        return this
    }

    fun stoppingAt(stopMillis: Long): EventBuilder {
        this.stopMillis = stopMillis
        return this
    }

    /**
     * LIVE needs channelId, start and stop; EXTERNAL needs only start; VOD and REPLAY need start
     * and stop; HIT_PROGRAM_DETAIL needs contentId and programType. Any other type returns null
     * without logging. No path changes the builder's state, so tryBuild can be called again after
     * more fields are set.
     */
    @Throws(InvalidEventException::class)
    fun tryBuild(): Event? {
        return when (eventType) {
            EventType.LIVE -> tryBuildLiveContentEvent()
            EventType.EXTERNAL -> tryBuildExternalContentEvent()
            EventType.VOD, EventType.REPLAY -> tryBuildPlaybackContentEvent()
            EventType.HIT_PROGRAM_DETAIL -> tryBuildContentEventDetail()
            else -> null
        }
    }

    fun watchingProgram(programId: String): EventBuilder {
        this.programId = programId
        return this
    }

    fun withOptionalContentId(contentId: String?): EventBuilder {
        this.contentId = contentId
        return this
    }

    /**
     * Only the live path passes a channelId, and the external path passes no stop. The conversion
     * to seconds truncates, so 1_999 ms becomes 1 s.
     */
    private fun buildContentEvent(
        channelId: String? = null,
        startMillis: Long,
        stopMillis: Long? = null
    ): Event.ContentEvent {
        return Event.ContentEvent(
            type = eventType,
            profileId = profileId,
            contentId = contentId,
            programId = programId,
            channelId = channelId,
            startSecs = TimeUnit.MILLISECONDS.toSeconds(startMillis),
            stopSecs = stopMillis?.let { TimeUnit.MILLISECONDS.toSeconds(it) },
            dateTimeSecs = TimeUnit.MILLISECONDS.toSeconds(dateTimeMillis),
            variantId = variantId,
            source = source,
            column = column,
            rank = rank,
            line = line
        )
    }

    /**
     * programId is the only optional value among the three that are passed in; the other optional
     * fields are taken straight from the builder.
     */
    private fun buildContentEventDetail(
        contentId: String,
        programId: String? = null,
        programType: ProgramType
    ): Event.ContentDetailEvent {
        return Event.ContentDetailEvent(
            profileId = profileId,
            contentId = contentId,
            dateTimeSecs = TimeUnit.MILLISECONDS.toSeconds(dateTimeMillis),
            programId = programId,
            programType = programType,
            variantId = variantId,
            source = source,
            column = column,
            rank = rank,
            line = line
        )
    }

    /**
     * Check if the params provided to the builder are consistent
     * with the given content event values. Only the first field set on both sides
     * (after event type and profile) is compared.
     *
     * @return Name of the non consistent field, or null
     */
    fun checkDataConsistency(
        eventType: EventType,
        profileId: String?,
        contentId: String?,
        programId: String?,
        channelName: String?,
        startMillis: Long?,
        stopMillis: Long?,
        programType: ProgramType?
    ): String? {
        // Only the first branch whose condition holds is evaluated. For example, if both sides
        // carry the same contentId, the method returns null at once, even if programId differs.
        return when {
            this.eventType != eventType -> {
                "eventType".also { logInconsistency("eventType", this.eventType, eventType) }
            }
            // A null profileId passed in never equals the builder's non-null one, so it is
            // reported as a mismatch.
            this.profileId != profileId -> {
                "profileId".also { logInconsistency("profileId", this.profileId, profileId) }
            }
            this.contentId != null && contentId != null -> {
                if (this.contentId != contentId) {
                    "contentId".also { logInconsistency("contentId", this.contentId, contentId) }
                } else null
            }
            this.programId != null && programId != null -> {
                if (this.programId != programId) {
                    "programId".also { logInconsistency("programId", this.programId, programId) }
                } else null
            }
            this.channelId != null && channelName != null -> {
                if (this.channelId != channelName) {
                    "channelId".also { logInconsistency("channelId", this.channelId, channelName) }
                } else null
            }
            // Equality is not required here. The field is flagged only when the builder's start is
            // later than the given one: 5_000 against 4_000 is flagged, while 4_000 against 5_000
            // returns null.
            this.startMillis != null && startMillis != null -> {
                if (this.startMillis!! > startMillis) {
                    "startMillis [in the past]".also {
                        logInconsistency(
                            "startMillis [in the past]",
                            this.startMillis,
                            startMillis
                        )
                    }
                } else null
            }
            this.stopMillis != null && stopMillis != null -> {
                if (this.stopMillis != stopMillis) {
                    "stopMillis".also { logInconsistency("stopMillis", this.stopMillis, stopMillis) }
                } else null
            }
            // This branch is reached only when no earlier pair had both sides set, and it reports
            // a mismatch only when both types are non-null.
            this.programType != programType && (this.programType != null && programType != null) -> {
                "programType".also {
                    logInconsistency(
                        "programType",
                        this.programType,
                        programType
                    )
                }
            }
            else -> null
        }
    }

    /**
     * Logs at error level, with the builder's value as the expected value and the passed value as
     * the actual value.
     */
    private fun logInconsistency(message: String, expected: Any?, actual: Any?) {
        Log.e(TAG, "[logInconsistency] $message was <$expected> but actual is <$actual>.")
    }

    /**
     * The require helpers throw MissingArgumentException, which each tryBuild path catches and
     * turns into a null result.
     */
    private fun requireChannelId(): String = channelId ?: throw MissingArgumentException("channelId")

    private fun requireContentId(): String = contentId ?: throw MissingArgumentException("contentId")

    private fun requireProgramType(): ProgramType =
        programType ?: throw MissingArgumentException("programType")

    private fun requireStart() = startMillis ?: throw MissingArgumentException("startMillis")

    private fun requireStop() = stopMillis ?: throw MissingArgumentException("stopMillis")

    private fun tryBuildContentEventDetail(): Event.ContentDetailEvent? {
        try {
            // Required fields are read first, so a missing field gives null before the date check
            // can throw.
            val contentId: String = requireContentId()
            val programType: ProgramType = requireProgramType()
            verifyDateTime(dateTimeMillis)
            return buildContentEventDetail(contentId, programId, programType)
        } catch (e: MissingArgumentException) {
            Log.w(
                TAG,
                "[tryBuildContentEventDetail] will not build because ${e.argumentName} is missing."
            )
        } catch (e: InvalidEventException) {
            // This path logs an invalid event at warning level, while the other paths log it at
            // error level; all of them rethrow it.
            Log.w(
                TAG,
                "[tryBuildContentEventDetail] cannot build due to invalid event. Reason is: ${e.reason.message}"
            )
            throw e
        }

        return null
    }

    private fun tryBuildExternalContentEvent(): Event.ContentEvent? {
        try {
            // An external event needs only a start, so it skips verifyStartAndStop, and its
            // stopSecs is null.
            val startMillis: Long = requireStart()
            verifyDateTime(dateTimeMillis)
            return buildContentEvent(startMillis = startMillis)
        } catch (e: MissingArgumentException) {
            Log.w(
                TAG,
                "[tryBuildExternalContentEvent] will not build because ${e.argumentName} is missing."
            )
        } catch (e: InvalidEventException) {
            Log.e(
                TAG,
                "[tryBuildExternalContentEvent] cannot build due to invalid event. Reason is: ${e.reason.message}"
            )
            throw e
        }

        return null
    }

    private fun tryBuildLiveContentEvent(): Event.ContentEvent? {
        try {
            val channelName: String = requireChannelId()
            val startMillis: Long = requireStart()
            val stopMillis: Long = requireStop()

            // Checks run in this order: required fields, then start and stop, then the date time.
            // A short event with a future date therefore reports DURATION_TOO_SHORT.
            verifyStartAndStop(startMillis, stopMillis)
            verifyDateTime(dateTimeMillis)

            return buildContentEvent(
                channelId = channelName,
                startMillis = startMillis,
                stopMillis = stopMillis
            )
        } catch (e: MissingArgumentException) {
            Log.w(
                TAG,
                "[tryBuildLiveContentEvent] will not build because ${e.argumentName} is missing."
            )
        } catch (e: InvalidEventException) {
            Log.e(
                TAG,
                "[tryBuildLiveContentEvent] cannot build due to invalid event. Reason is: ${e.reason.message}"
            )
            throw e
        }

        return null
    }

    private fun tryBuildPlaybackContentEvent(): Event.ContentEvent? {
        try {
            val startMillis: Long = requireStart()
            val stopMillis: Long = requireStop()

            // Same checks and order as the live path, but without a channel.
            verifyStartAndStop(startMillis, stopMillis)
            verifyDateTime(dateTimeMillis)

            return buildContentEvent(startMillis = startMillis, stopMillis = stopMillis)

        } catch (e: MissingArgumentException) {
            Log.w(
                TAG,
                "[tryBuildPlaybackContentEvent] will not build because ${e.argumentName} is missing."
            )
        } catch (e: InvalidEventException) {
            Log.e(
                TAG,
                "[tryBuildPlaybackContentEvent] cannot build due to invalid event. Reason is: ${e.reason.message}"
            )
            throw e
        }

        return null
    }

    /**
     * The parameter shadows the field of the same name. Because the field is set at construction,
     * this check fails only if the clock has moved back since then.
     */
    private fun verifyDateTime(dateTimeMillis: Long) {
        if (dateTimeMillis > System.currentTimeMillis()) {
            throw InvalidEventException(InvalidEventException.Reason.FUTURE_DATE_TIME)
        }
    }

    private fun verifyStartAndStop(startMillis: Long, stopMillis: Long) {
        // Order is checked before length so that a reversed span is reported as
        // START_GREATER_THAN_STOP rather than too short: start 20_000 and stop 15_000 gives
        // START_GREATER_THAN_STOP.
        if (startMillis > stopMillis) {
            throw InvalidEventException(InvalidEventException.Reason.START_GREATER_THAN_STOP)
        } else if (stopMillis - startMillis < MIN_EVENT_DURATION_MILLIS) {
            throw InvalidEventException(InvalidEventException.Reason.DURATION_TOO_SHORT)
        }
    }

    /**
     * The reason's message becomes the exception message, and the reason itself stays available to
     * callers that catch the rethrown exception.
     */
    class InvalidEventException(val reason: Reason) : Exception(reason.message) {

        enum class Reason(val message: String) {
            FUTURE_DATE_TIME("The date time is set in the future."),
            START_GREATER_THAN_STOP("The start time is greater than the stop time."),
            DURATION_TOO_SHORT("The event is too short.")
        }
    }

    /**
     * Has no message of its own; argumentName is what the build paths write to the log.
     */
    class MissingArgumentException(val argumentName: String) : Exception()
}
