/*
 * Turns player start, stop and seek notifications into start and stop events for StatsManager and,
 * where enough data is known, into matching calls on the analytics video tracker. Each public
 * report method returns at once and does its work in a coroutine launched on the default
 * dispatcher. Channel, program and portal lookups go through ChannelEpgService and PortalService.
 * Live reports turn PlayerManager's stream window into a wall-clock position, find the program
 * airing at that position, and express the event position as an offset from that program's start.
 * Every group of events is emitted while holding one shared Mutex, so events from two reports
 * never interleave.
 */
package net.soldenia.core.services.player.stats

import helpers.notNullPair
import config.AnalyticsTracker
import android.icu.text.SimpleDateFormat
import android.util.Log
import app.collections.util.getProgramAt
import app.image.PlaybackMode
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Locale
import java.util.concurrent.TimeUnit
import net.soldenia.core.model.ProgramData
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.PortalService
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.providers.TimeProvider
import net.soldenia.stats.EventType
import net.soldenia.stats.StatsManager

/**
 * This class abstracts every complexity when reporting statistics.
 */
object PlayerStatsReporter : CoroutineScope {

    private const val TAG = "PlayerStatsReporter"

    /**
     * The getter builds a new SupervisorJob on every access, so each launch below gets its own
     * parent job. A failure in one report therefore does not cancel other reports, and no single
     * job exists through which pending reports could be cancelled together.
     */
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + Dispatchers.Default

    /**
     * Reporting is not atomic: several calls are made for a single report.
     * If those calls (or others made elsewhere) overlap, events might be started/stopped in a messy order.
     * This [Mutex] protects us from that.
     */
    private val statsLock = Mutex()

    /**
     * Emits a single start or stop when seekPositionMillis is null, chosen by isPlaying. Otherwise
     * isPlaying is not read: it emits a stop for the program at the current position and a start
     * for the program at the seek target. seekType only feeds the start-over and timeshift flags
     * of the analytics calls. All times are captured before launch, so they describe the moment of
     * the call, not the moment the coroutine runs.
     */
    fun reportLive(
        isPlaying: Boolean,
        seekPositionMillis: Long? = null,
        channelNumber: Int,
        seekType: PlaybackMode? = null
    ) {
        // The pair is used as the stream window's start and end in milliseconds; only their
        // difference and the end value enter the arithmetic below.
        val (startTimestampBrut, endTimestampBrut) =
            PlayerManager.getCurrentStreamInfos()
        val streamStartMillis = startTimestampBrut
        val streamEndMillis = endTimestampBrut

        val now = TimeProvider.currentTimeMillis
        // Example: a window from 1,000,000 to 1,600,000 gives 600,000 ms.
        val durationToEndMillis = streamEndMillis - streamStartMillis

        // Current position is now minus the window length; with now at 5,000,000 and a 600,000
        // window, this gives 4,400,000.
        val currentPositionTimestamp = now - durationToEndMillis
        val nextPositionTimestamp = seekPositionMillis?.let {
            val durationFromEnd = streamEndMillis - it
            // Since streamEndMillis minus durationFromEnd equals the seek position, this reduces
            // to now minus the seek position. With now at 5,000,000 and a seek position of
            // 300,000, the target is 4,700,000. A null result selects the plain start/stop branch
            // below.
            now - (streamEndMillis - durationFromEnd)
        }

        launch {
            val channel = ChannelEpgService.getChannel(channelNumber = channelNumber)

            // A missing channel is treated as not allowed, because the comparison is against true
            // and null fails it.
            if (channel?.statAllowed != true) {
                Log.i(TAG, "[reportLive] channel do not allow report stat")
                return@launch
            }
            // A null program is tolerated. Events then carry null content and diffusion ids, and
            // positions fall back to the fallback values chosen below.
            val currentProgram = findProgramAt(currentPositionTimestamp, channelNumber = channelNumber)
            if (currentProgram == null) {
                Log.i(
                    TAG,
                    "[reportLive] could not get current program. Assuming channel has no EPG."
                )
            }

            val startOfCurrentProgramMillis =
                currentProgram?.let { getStartTimestampAsMillis(it) }

            // The program's own channel id is preferred, and the lookup by number is only the
            // fallback. Without any id, nothing is sent to StatsManager or analytics.
            val channelId = getChannelId(currentProgram, channelNumber = channelNumber)
            if (channelId == null) {
                Log.e(
                    TAG,
                    """
                            [reportLive] will not report: could not get channel ID either
                            - from current program <${currentProgram?.title}>
                            - from channel number #$channelNumber
                            - at ${dateTimeFormatter.format(now)}
                        """.trimIndent()
                )
                return@launch
            }

            // no seek: only start or stop the current LIVE event
            if (nextPositionTimestamp == null) {
                // The lookups above run outside the lock; only event emission is serialized with
                // other reports.
                statsLock.withLock {

                    // Offset into the current program: a program start of 4,000,000 and a current
                    // position of 4,400,000 give 400,000. Without a program start, this branch
                    // falls back to now, while the seek branch falls back to the absolute
                    // position.
                    val eventPositionMillis =
                        startOfCurrentProgramMillis?.let { (currentPositionTimestamp - it) }
                            ?: now

                    if (isPlaying) {
                        Log.i(
                            TAG,
                            """
                                [reportLive] STARTED LIVE watching <${currentProgram.getProgramTitleOrUnknown()}>:
                                - at ${dateTimeFormatter.format(now)}
                                - on channel #$channelNumber
                                - with position in content at ${dateTimeFormatter.format(currentPositionTimestamp)}
                            """.trimIndent()
                        )
                        // Only startTimeMs is set, which marks this event as a start.
                        StatsManager.onEvent(
                            EventType.LIVE,
                            currentProgram?.contentId,
                            currentProgram?.diffusionId,
                            channelId,
                            startTimeMs = eventPositionMillis
                        )
                        // Analytics is called only when the channel has a name. The start time
                        // goes in the third positional slot; the stop calls put null there and now
                        // in the fourth.
                        channel.name?.let {
                            AnalyticsTracker.instance.gaVideoStatsManager().onLiveEvent(
                                it,
                                channelId,
                                now,
                                inStartOver = seekType == PlaybackMode.START_OVER,
                                inTimeshifting = seekType == PlaybackMode.TIMESHIFT
                            )
                        }

                    } else {
                        Log.i(
                            TAG,
                            """
                                [reportLive] STOPPED LIVE watching <${currentProgram.getProgramTitleOrUnknown()}>:
                                - at ${dateTimeFormatter.format(now)}
                                - on channel #$channelNumber
                                - with position in content at ${dateTimeFormatter.format(currentPositionTimestamp)}
                            """.trimIndent()
                        )
                        // Mirrors the start call with stopTimeMs, using the same program ids and
                        // position rule.
                        StatsManager.onEvent(
                            EventType.LIVE,
                            currentProgram?.contentId,
                            currentProgram?.diffusionId,
                            channelId,
                            stopTimeMs = eventPositionMillis
                        )
                        channel.name?.let {
                            AnalyticsTracker.instance.gaVideoStatsManager().onLiveEvent(
                                it,
                                channelId,
                                null,
                                now,
                                inStartOver = seekType == PlaybackMode.START_OVER,
                                inTimeshifting = seekType == PlaybackMode.TIMESHIFT
                            )
                        }
                    }
                }
            } else {

                // Looked up before taking the lock, like the current program. It may be null when
                // the target has no EPG entry; the start event then carries null ids.
                val nextProgram = findProgramAt(nextPositionTimestamp, channelNumber = channelNumber)

                val startOfNextProgramMillis =
                    nextProgram?.let { getStartTimestampAsMillis(it) }

                // Within one hold of the lock, the stop for the current program is emitted before
                // the start for the next, so no other report's events can fall between them.
                statsLock.withLock {
                    // Example: a next program starting at 4,500,000 with a target of 4,700,000
                    // gives an offset of 200,000 for the next program.
                    val eventPositionMillisForCurrentProgram = startOfCurrentProgramMillis?.let {
                        (currentPositionTimestamp - it)
                    } ?: currentPositionTimestamp
                    val eventPositionMillisForNextProgram = startOfNextProgramMillis?.let {
                        (nextPositionTimestamp - it)
                    } ?: nextPositionTimestamp

                    // The direction is used only in the log; equal positions are labelled forward.
                    val seekDirection = if (currentPositionTimestamp > nextPositionTimestamp) {
                        "<<< BACKWARD"
                    } else {
                        "FORWARD >>>"
                    }

                    Log.i(
                        TAG,
                        """
                            [reportLive] SEEK in progress :
                            - at ${dateTimeFormatter.format(now)}
                            - on channel #$channelNumber
                            - was watching <${currentProgram.getProgramTitleOrUnknown()}>
                            - with position in content at ${dateTimeFormatter.format(currentPositionTimestamp)}
                            - about to watch <${nextProgram.getProgramTitleOrUnknown()}>
                            - with seek to position in content at ${dateTimeFormatter.format(nextPositionTimestamp)}
                            - seek direction: $seekDirection
                        """.trimIndent()
                    )
                    // Closes the current program's event at its offset, before the target
                    // program's event is opened.
                    StatsManager.onEvent(
                        EventType.LIVE,
                        currentProgram?.contentId,
                        currentProgram?.diffusionId,
                        channelId,
                        stopTimeMs = eventPositionMillisForCurrentProgram
                    )

                    // Analytics stop in the same order as the StatsManager events: null start
                    // slot, now as the stop.
                    channel.name?.let {
                        AnalyticsTracker.instance.gaVideoStatsManager().onLiveEvent(
                            it,
                            channelId,
                            null,
                            now,
                            inStartOver = seekType == PlaybackMode.START_OVER,
                            inTimeshifting = seekType == PlaybackMode.TIMESHIFT
                        )
                    }
                    // Uses the channel id resolved for the current program, even if nextProgram
                    // carries its own.
                    StatsManager.onEvent(
                        EventType.LIVE,
                        nextProgram?.contentId,
                        nextProgram?.diffusionId,
                        channelId,
                        startTimeMs = eventPositionMillisForNextProgram
                    )
                    // Analytics start for the new position, with now in the start slot and null as
                    // the stop.
                    channel.name?.let {
                        AnalyticsTracker.instance.gaVideoStatsManager().onLiveEvent(
                            it,
                            channelId,
                            now,
                            null,
                            inStartOver = seekType == PlaybackMode.START_OVER,
                            inTimeshifting = seekType == PlaybackMode.TIMESHIFT
                        )
                    }
                }
            }
        }
    }

    /**
     * Positions come from the caller already relative to the content and are passed through
     * unchanged. Unlike reportLive, every lookup also runs inside the lock. programId fills the
     * argument that reportLive fills with a diffusion id. The StatsManager event is always sent;
     * analytics is sent only when the branch conditions below hold.
     */
    fun reportPlayback(
        isPlaying: Boolean,
        eventType: EventType,
        programId: String,
        contentId: String,
        channelId: String?,
        title: String?,
        portalId: String?,
        providerId: String?,
        providerName: String?,
        currentPositionMillis: Long
    ) {
        // Nothing is returned to the caller; the report happens later on the default dispatcher.
        launch {
            statsLock.withLock {
                // Only the channel's name is used, and only by the LIVE analytics branch.
                val channel = ChannelEpgService.getChannel(id = channelId)
                // An unknown portal gives a null name. That skips the replay analytics call but
                // not the StatsManager event.
                val portalName =
                    portalId?.let { PortalService.getPortalById(it) }?.name
                if (isPlaying) {
                    Log.i(
                        TAG,
                        """
                            [reportPlayback] STARTED watching content <$contentId>
                            - at position ${TimeUnit.MILLISECONDS.toSeconds(currentPositionMillis)} sec(s)
                            - at ${dateTimeFormatter.format(System.currentTimeMillis())}
                        """.trimIndent()
                    )
                    // Start event for any event type; the choice among the analytics calls comes
                    // after it.
                    StatsManager.onEvent(
                        eventType,
                        contentId,
                        programId,
                        channelId,
                        startTimeMs = currentPositionMillis
                    )
                    // At most one analytics call is made. REPLAY needs a portal id and name, VOD
                    // needs a title, and LIVE needs a channel id and a named channel. Any other
                    // type, or missing data, sends nothing to analytics. For a start, the position
                    // goes in the start slot and null in the stop slot.
                    if (eventType == EventType.REPLAY && portalId != null && portalName != null) {
                        AnalyticsTracker.instance.gaVideoStatsManager().onReplayEvent(
                            portalId,
                            portalName,
                            programId,
                            title,
                            currentPositionMillis,
                            null
                        )
                    } else if (eventType == EventType.VOD && title != null) {
                        AnalyticsTracker.instance.gaVideoStatsManager().onVodEvent(
                            providerId,
                            providerName,
                            programId,
                            title,
                            currentPositionMillis,
                            null
                        )
                    } else if (eventType == EventType.LIVE && channelId != null) {
                        // A channel with no name makes this branch send nothing, even though
                        // channelId was present.
                        channel?.name?.let {
                            AnalyticsTracker.instance.gaVideoStatsManager().onNpvrEvent(
                                it,
                                channelId,
                                currentPositionMillis,
                                null
                            )
                        }
                    }
                } else {
                    Log.i(
                        TAG,
                        """
                            [reportPlayback] STOPPED watching content <$contentId>
                            - at ${dateTimeFormatter.format(System.currentTimeMillis())}
                            - at position ${TimeUnit.MILLISECONDS.toSeconds(currentPositionMillis)} sec(s)
                        """.trimIndent()
                    )
                    // Stop event carries the same ids as the start, with the position as
                    // stopTimeMs.
                    StatsManager.onEvent(
                        eventType,
                        contentId,
                        programId,
                        channelId,
                        stopTimeMs = currentPositionMillis
                    )
                    // Same conditions as the start branch, with null in the start slot and the
                    // position in the stop slot.
                    if (eventType == EventType.REPLAY && portalId != null && portalName != null) {
                        AnalyticsTracker.instance.gaVideoStatsManager().onReplayEvent(
                            portalId,
                            portalName,
                            programId,
                            title,
                            null,
                            currentPositionMillis
                        )
                    } else if (eventType == EventType.VOD && title != null) {
                        AnalyticsTracker.instance.gaVideoStatsManager().onVodEvent(
                            providerId,
                            providerName,
                            programId,
                            title,
                            null,
                            currentPositionMillis
                        )
                    } else if (eventType == EventType.LIVE && channelId != null) {
                        channel?.name?.let {
                            AnalyticsTracker.instance.gaVideoStatsManager().onNpvrEvent(
                                it,
                                channelId,
                                null,
                                currentPositionMillis
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Report that user will seek to a new position.
     *
     * @param eventType the type of the played content
     * @param currentPositionMillis the position in the content where you are seeking from
     * @param willSeekToTimeMillis the position in the content where you are seeking to
     */
    fun reportPlaybackSeeking(
        eventType: EventType,
        programId: String,
        contentId: String,
        channelId: String?,
        title: String?,
        portalId: String?,
        providerId: String? = null,
        providerName: String? = null,
        willSeekToTimeMillis: Long,
        currentPositionMillis: Long,
    ) {
        // Within one lock hold, a seek is reported as a stop at the old position followed by a
        // start at the new one for the same content, so no other report can split the pair.
        launch {
            statsLock.withLock {

                // As in reportPlayback, the channel only supplies a name for the LIVE analytics
                // branch.
                val channel = ChannelEpgService.getChannel(id = channelId)
                val portalName =
                    portalId?.let { PortalService.getPortalById(it) }?.name
                Log.i(
                    TAG,
                    """
                        [reportPlaybackSeeking] user has STARTED seeking
                        - at ${dateTimeFormatter.format(System.currentTimeMillis())}
                        - from position ${TimeUnit.MILLISECONDS.toSeconds(currentPositionMillis)} sec(s)
                        - to position ${TimeUnit.MILLISECONDS.toSeconds(willSeekToTimeMillis)} sec(s)
                        - seek direction = ${if (willSeekToTimeMillis < currentPositionMillis) "<<< BACKWARD" else "FORWARD >>>"}
                    """.trimIndent()
                )
                // report pause with current position
                StatsManager.onEvent(
                    eventType,
                    contentId,
                    programId,
                    channelId,
                    stopTimeMs = currentPositionMillis
                )
                // report play with seek position
                StatsManager.onEvent(
                    eventType,
                    contentId,
                    programId,
                    channelId,
                    startTimeMs = willSeekToTimeMillis
                )
                // Each analytics branch repeats the stop-then-start order of the StatsManager
                // events. The branch conditions are the same as in reportPlayback.
                if (eventType == EventType.REPLAY && portalId != null && portalName != null) {
                    AnalyticsTracker.instance.gaVideoStatsManager().onReplayEvent(
                        portalId,
                        portalName,
                        programId,
                        title,
                        null,
                        currentPositionMillis
                    )
                    AnalyticsTracker.instance.gaVideoStatsManager().onReplayEvent(
                        portalId,
                        portalName,
                        programId,
                        title,
                        willSeekToTimeMillis,
                        null
                    )
                } else if (eventType == EventType.VOD && title != null) {
                    AnalyticsTracker.instance.gaVideoStatsManager().onVodEvent(
                        providerId,
                        providerName,
                        programId,
                        title,
                        null,
                        currentPositionMillis
                    )
                    AnalyticsTracker.instance.gaVideoStatsManager().onVodEvent(
                        providerId,
                        providerName,
                        programId,
                        title,
                        willSeekToTimeMillis,
                        null
                    )
                } else if (eventType == EventType.LIVE && channelId != null) {
                    // Both analytics calls are skipped together when the channel has no name.
                    channel?.name?.let {
                        AnalyticsTracker.instance.gaVideoStatsManager().onNpvrEvent(
                            it,
                            channelId,
                            null,
                            currentPositionMillis
                        )
                        AnalyticsTracker.instance.gaVideoStatsManager().onNpvrEvent(
                            it,
                            channelId,
                            willSeekToTimeMillis,
                            null
                        )
                    }
                }
            }
        }
    }

    /**
     * Closes the live event of the program whose diffusion id has ended and opens one for the
     * entry that follows it in the channel's program list. Only the position of that entry in the
     * list decides which program is "next", not any time value.
     */
    fun reportCurrentLiveProgramHasEnded(programDiffusionId: String, channelId: String?) {
        launch {
            // The channel is returned along with its programs. The statAllowed gate works as in
            // reportLive, including treating a null channel as not allowed.
            val pair = ChannelEpgService.getChannelPrograms(id = channelId)
            val channel = pair.first
            val channelPrograms = pair.second
            if (channel?.statAllowed != true) {
                Log.i(
                    TAG,
                    "[reportCurrentLiveProgramHasEnded] channel do not allow report stat"
                )
                return@launch
            }

            var current: ProgramData? = null
            var next: ProgramData? = null

            // The whole list is scanned without stopping early, so if several entries share the
            // diffusion id, the last match wins. When the match is the final entry, getOrNull
            // leaves next null.
            channelPrograms?.forEachIndexed { index, programData ->
                if (programData.diffusionId == programDiffusionId) {
                    current = programData
                    next = channelPrograms.getOrNull(index + 1)
                }
            }

            // A null pair is only logged; no event is emitted in that case.
            notNullPair(current, next).let {
                if (it == null) {
                    Log.e(
                        TAG,
                        """
                        [reportCurrentLiveProgramHasEnded] could not get current and next programs
                        - from channelId #$channelId
                        - at ${dateTimeFormatter.format(System.currentTimeMillis())}
                    """.trimIndent()
                    )
                } else {
                    val (currentProgram, nextProgram) = it

                    // The return@launch statements inside this block leave the whole coroutine.
                    // withLock unlocks in a finally block, so the mutex is released on that exit.
                    // A missing start, end or channel id ends the report without a log line.
                    statsLock.withLock {

                        // null checks
                        val startOfCurrentProgramMillis =
                            getStartTimestampAsMillis(currentProgram) ?: return@launch
                        val endOfCurrentProgramMillis =
                            getEndTimestampAsMillis(currentProgram) ?: return@launch
                        // The caller's channel id wins, then the current program's, then the next
                        // program's.
                        val channelId = channelId ?: currentProgram.channelId
                        ?: nextProgram.channelId ?: return@launch


                        Log.i(
                            TAG,
                            """
                            [reportCurrentLiveProgramHasEnded] user reached the end of <${currentProgram.title}>
                            of content ${currentProgram.contentId} and has now beginning to watch 
                            <${nextProgram.title}> of content ${nextProgram.contentId}
                            - at ${dateTimeFormatter.format(System.currentTimeMillis())}
                        """.trimIndent()
                        )

                        // The stop position is the program's full length, as if it was watched to
                        // the end. Example: start 3,600 s and end 7,200 s become 3,600,000 and
                        // 7,200,000 ms, giving 3,600,000.
                        val eventDurationForCurrentProgram =
                            endOfCurrentProgramMillis - startOfCurrentProgramMillis
                        StatsManager.onEvent(
                            EventType.LIVE,
                            currentProgram.contentId,
                            currentProgram.diffusionId,
                            channelId,
                            stopTimeMs = eventDurationForCurrentProgram
                        )

                        // The next program's event opens at offset 0, its beginning, because
                        // playback flows straight into it.
                        StatsManager.onEvent(
                            EventType.LIVE,
                            nextProgram.contentId,
                            nextProgram.diffusionId,
                            channelId,
                            startTimeMs = 0
                        )
                    }
                }
            }
        }
    }

    /**
     * Loads the channel's program list by number and returns what getProgramAt gives for the
     * timestamp. It returns null when the channel has no program list.
     */
    private suspend fun findProgramAt(
        positionTimestampMillis: Long,
        channelNumber: Int
    ): ProgramData? =
        ChannelEpgService.getPrograms(channelNumber = channelNumber)?.getProgramAt(
            positionTimestampMillis
        )

    /**
     * The second lookup happens only when the program is null or has no channelId.
     */
    private suspend fun getChannelId(
        currentProgram: ProgramData?,
        channelNumber: Int
    ): String? =
        currentProgram?.channelId ?: ChannelEpgService.getChannel(channelNumber = channelNumber)?.id

    /**
     * The fallback title only appears in log messages, never in events.
     */
    private fun ProgramData?.getProgramTitleOrUnknown() =
        this?.title ?: "UNKNOWN"

    /**
     * ProgramData.start holds seconds; 3,600 becomes 3,600,000. A missing start yields null, which
     * makes reportLive fall back to absolute positions.
     */
    private fun getStartTimestampAsMillis(it: ProgramData) =
        it.start?.let { TimeUnit.SECONDS.toMillis(it.toLong()) }

    /**
     * Same seconds-to-milliseconds conversion for the end value. Only
     * reportCurrentLiveProgramHasEnded uses it, where a null end stops that report.
     */
    private fun getEndTimestampAsMillis(it: ProgramData) =
        it.end?.let { TimeUnit.SECONDS.toMillis(it.toLong()) }

    /**
     * This is formatted for easier human debug.
     */
    private val dateTimeFormatter = SimpleDateFormat("dd/MM/yyyy - HH:mm:ss z", Locale.FRANCE)

}
