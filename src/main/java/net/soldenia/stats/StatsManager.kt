/*
 * Collects statistics events from the app, assembles each one from one or more onEvent calls, and
 * queues finished events for sending. Finished events are pushed to a bounded in-memory queue,
 * saved through StatsQueueSaver, and sent by StatsSender. Sends are started by the scheduler, by
 * the queue's own callback, when the app goes to the background, and on log-off. Profile, variant
 * and on-screen source data are shared fields that are stamped onto each event as it is built.
 * init must run first: it sets the HTTP client, event defaults and sender mode, starts the
 * scheduler and restores the saved queue.
 */
package net.soldenia.stats

import android.content.Context
import android.icu.text.SimpleDateFormat
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import net.soldenia.stats.enums.Source
import net.soldenia.stats.model.Event
import net.soldenia.stats.model.EventBuilder
import net.soldenia.stats.queue.StatsQueue
import net.soldenia.stats.queue.StatsQueueSaver
import net.soldenia.stats.repository.RetrofitClient
import net.soldenia.stats.scheduler.StatsScheduler
import net.soldenia.stats.sender.StatsSender
import net.soldenia.stats.token.AuthToken
import okhttp3.OkHttpClient
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The coroutineContext getter builds a new SupervisorJob on every access, so each launch or async
 * below runs under its own job: a failure in one does not cancel the others.
 */
@Suppress("unused", "Deprecation")
internal object StatsManager : CoroutineScope {
    // **********************
    // Coroutines
    // **********************
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + Dispatchers.Default

    // **********************
    // Debug
    // **********************
    private const val TAG = "StatsManager"

    // **********************
    // Locale format
    // **********************
    private val dateTimeFormatter = SimpleDateFormat("dd/MM/yyyy - HH:mm:ss z", Locale.FRANCE)

    // **********************
    // Specific event data (and the event)
    // **********************
    private var profileId: String? = null
    /**
     * These element fields are copied onto every builder in onEvent. clearModelData resets them,
     * but it leaves profileId alone.
     */
    private var variantId: String? = null
    private var source: Source? = null
    private var column: Int? = null
    private var rank: Int? = null
    private var line: Int? = null
    /**
     * Holds a partly built event across onEvent calls until tryBuild returns a complete event. It
     * is dropped on error or on a profile switch.
     */
    private var currentEvent: EventBuilder? = null

    // **********************
    // About the application's process
    // **********************
    private val appLifecycleObserver = ApplicationLifecycleObserver(
        onForeground = ::startServices,
        onBackground = ::stopServices
    )

    // **********************
    // Queue
    // **********************
    private const val MAX_QUEUE_CAPACITY = 256
    /**
     * The lambda lets StatsQueue start a send by itself; when it does so is decided inside
     * StatsQueue.
     */
    internal val queue = StatsQueue(MAX_QUEUE_CAPACITY) { sendQueueAsync() }

    // **********************
    // Queue persistence
    // **********************
    internal var queueSaver: StatsQueueSaver? = null

    /**
     * The saver must exist before restoreQueue runs, because restoring reads from it.
     */
    private fun initQueueSaver(context: Context) {
        queueSaver = StatsQueueSaver(context)
        restoreQueue()
    }

    private fun restoreQueue() {
        // Restoring runs in the background, so events pushed by onEvent right after init can reach
        // the queue before the restored ones. A null saver or a null result skips the restore.
        this.launch {
            queueSaver?.restoreQueue()?.forEach { event -> queue.push(event) } ?: return@launch
        }
    }

    // **********************
    // Sender
    // **********************
    internal val sender = StatsSender()

    // **********************
    // Scheduler
    // **********************
    private val scheduler = StatsScheduler { sendQueueAsync() }

    // **********************
    // Functions
    // **********************
    internal fun sendQueueAsync(): Deferred<Unit> = async {
        // Sending works on a copy, so pushes made during the send are not lost. onSuccess flushes
        // only the elements that were sent, then persists what is left. onRetry starts a new send
        // recursively.
        sender.sendQueue(
            queue = queue.copy(),
            onSuccess = { queue.flush(it).also { queueSaver?.saveQueue(queue.copy()) ?: return@sendQueue } },
            onRetry = { sendQueueAsync() },
            onDiscard = {
                Log.e(TAG, "[sendQueueAsync] invalid element(s) in queue. Queue must be purged!")

                this.launch {
                    // Both memory and persisted storage are cleared, so the same invalid elements
                    // are not restored on the next init.
                    queue.clear()
                    queueSaver?.clearPrefs() ?: return@launch
                }
            }
        )
    }

    /**
     * The log text is chosen by priority: an explicit message first, then the error's message,
     * then the error's class name, then a generic line. The current event is dropped in every
     * case.
     */
    private fun clearCurrentEventOnErrorWithMessage(message: String? = null, error: Throwable? = null) {
        val logMessage: String = when {
            message != null -> message

            error?.message != null -> "clearing event because: ${error.message}"

            error != null -> "clearing current event after throwing: ${error::class.java.simpleName}"

            else -> "clearing current event for an unknown reason."
        }

        Log.i(TAG, logMessage)
        currentEvent = null
    }

    private fun startServices() {
        Log.i(TAG, "[resumeServices] re-starting scheduler.")
        scheduler.start()
    }

    private fun stopServices() {
        Log.i(TAG, "[stopServices] cancelling scheduler & sending events queue now.")
        // The scheduler is cancelled before the final send, so no scheduled send overlaps it.
        scheduler.cancel()
        sendQueueAsync()
    }

    fun clearModelData() {
        variantId = null
        source = null
        column = null
        rank = null
        line = null
    }

    /**
     * Safe to call again: the observer is removed before it is added, so it is never registered
     * twice.
     */
    fun init(context: Context, appOkHttpClient: OkHttpClient, appUserAgent: String, isDebug: Boolean, deviceType: DeviceType, appVersion: String) {
        Log.i(TAG, "[init] with User Agent: $appUserAgent ; starting scheduler ; listening for application process lifecycle.")

        // The client is configured before scheduler.start() so that scheduled sends have a client
        // to use.
        RetrofitClient.setOkHttpClient(appOkHttpClient, "stats-$appUserAgent", isDebug)
        Event.deviceType = deviceType
        Event.appVersion = appVersion

        // This resets a DO_NOT_RETRY mode left behind by an earlier log-off.
        sender.mode = StatsSender.Mode.NORMAL
        scheduler.start()

        ProcessLifecycleOwner.get().lifecycle.run {
            removeObserver(appLifecycleObserver)
            addObserver(appLifecycleObserver)
        }

        initQueueSaver(context)
    }

    /**
     * Each call merges its non-null arguments into the current builder. The event is queued only
     * once tryBuild reports it complete.
     */
    fun onEvent(eventType: EventType, contentId: String? = null, programId: String? = null, channelId: String? = null, programType: ProgramType? = null, startTimeMs: Long? = null, stopTimeMs: Long? = null) {
        if (!AuthToken.isStatsCollectionPermitted) {
            Log.i(TAG, "[onEvent] Stats collection is not allowed. Dismissing request.")
            return
        }

        Log.i(
            TAG,
            """
                [onEvent] call for a $eventType event for profile $profileId:
                - at ${dateTimeFormatter.format(System.currentTimeMillis())}
                - stats reporting allowed: ${if (AuthToken.isStatsCollectionPermitted) "YES" else "NO"}, with contentId <$contentId>, with programId <$programId>, with channelId <$channelId>, with programType <$programType>,  with variantId <$variantId>, with source <$source>, with column <$column>, with rank <${"$"}$rank>, with line <$line>
                - started at relative program start: ${startTimeMs?.let { TimeUnit.MILLISECONDS.toSeconds(it).toString() + " sec(s)" } ?: "N/A"} 
                - stopped at relative program start: ${stopTimeMs?.let { TimeUnit.MILLISECONDS.toSeconds(it).toString() + " sec(s)" } ?: "N/A"} 
            """.trimIndent()
        )

        try {
            currentEvent = when (val existingEventData = currentEvent) {
                // A null profileId throws here, and the catch block below handles it.
                null -> EventBuilder.newEvent(eventType, profileId!!)

                else -> existingEventData.run {
                    // checkDataConsistency returns the name of a conflicting field, or null. A
                    // conflict aborts the merge and clears the builder.
                    checkDataConsistency(eventType, profileId!!, contentId, programId, channelId, startTimeMs, stopTimeMs, programType)?.let {
                        throw IllegalArgumentException("[processEventData] data inconsistency detected: <$it> is not the same.")
                    } ?: this
                }
            }

            programId?.let(currentEvent!!::watchingProgram)
            contentId?.let(currentEvent!!::withOptionalContentId)
            channelId?.let(currentEvent!!::fromChannel)
            // The first valid start wins. For example, start 5000 and then start 9000 keeps 5000,
            // while a start of -1 is only logged.
            startTimeMs?.apply {
                when {
                    (this < 0L) -> Log.w(TAG, "[onEvent] START < 0. Will be ignored. Start value is $this")
                    (currentEvent!!.startMillis == null) -> currentEvent!!.startingAt(this)
                    else -> Log.w(TAG, "[onEvent] START already exists. Will be ignored.")
                }
            }
            // Unlike start, a later non-negative stop replaces an earlier one.
            stopTimeMs?.apply {
                when {
                    (this < 0L) -> Log.w(TAG, "[onEvent] STOP < 0. Will be ignored. End value is $this")
                    else -> currentEvent!!.stoppingAt(this)
                }
            }
            programType?.let(currentEvent!!::ofProgramType)
            currentEvent!!.run {
                setVariantId(this@StatsManager.variantId)
                setSource(this@StatsManager.source)
                setColumn(this@StatsManager.column)
                setRank(this@StatsManager.rank)
                setLine(this@StatsManager.line)
            }

            // A null result means the event is still incomplete, so the builder is kept for the
            // next call.
            val eventTryBuild = currentEvent!!.tryBuild()

            if (eventTryBuild != null) {
                // The push and the save happen in the background. The builder is cleared at once,
                // so the next call starts a fresh event.
                this.launch { queue.push(eventTryBuild).also { queueSaver?.saveQueue(queue.copy()) ?: return@launch } }

                currentEvent = null

                // After a HIT_PROGRAM_DETAIL event the element source data is kept, so the next
                // event still carries it.
                if (eventTryBuild.type != EventType.HIT_PROGRAM_DETAIL)
                    clearModelData()
            }
        } catch (error: Throwable) {
            clearCurrentEventOnErrorWithMessage(null, error)

            /* if there was a consolidation error with an existing event builder, re-try event consolidation once */
            if (stopTimeMs == null)
                // A retry happens only when no stop time was given and a profile exists. Because
                // currentEvent is now null, the retry builds a new event from this call's
                // arguments alone.
                when (profileId) {
                    null -> Log.i(TAG, "[onEvent] cannot send event without profileId")

                    else -> {
                        Log.i(TAG, "[onEvent] re-creating event, after failure, with latest data.")
                        onEvent(eventType, contentId, programId, channelId, programType, startTimeMs, stopTimeMs)
                    }
                }
        }
    }

    fun onUserLoggedOff() {
        Log.i(TAG, "[onUserLoggedOff] cancelling scheduler & sending events queue now.")
        scheduler.cancel()

        // The bearer is saved before the send, so a setAuthBearer(null) made during the send falls
        // back to it.
        loggedOffBearer = AuthToken.value
        this.launch {
            // DO_NOT_RETRY keeps onRetry from looping on a log-off send. The queue is cleared only
            // after the send has finished.
            sender.mode = StatsSender.Mode.DO_NOT_RETRY
            sendQueueAsync().await()
            loggedOffBearer = null
            setAuthBearer(null)
            queue.clear()
            clearModelData()
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun setAuthBearer(bearer: String?) {
        // A null bearer keeps the log-off bearer while its send runs. Once that send ends,
        // loggedOffBearer is null and the token becomes null.
        AuthToken.value = bearer ?: loggedOffBearer
    }

    /** The bearer of a log-off whose send is under way: the tokens' invalidation does not drop it. */
    @Volatile private var loggedOffBearer: String? = null

    @Suppress("MemberVisibilityCanBePrivate")
    fun setElementSourceData(source: Source?, column: Int?, rank: Int? = null, line: Int? = null) {
        this.source = source
        this.column = column
        this.rank = rank
        this.line = line
    }

    fun setProfileId(profileId: String) {
        this.profileId = profileId
        Log.i(TAG, "[setProfileId] switched to profile <$profileId>.")

        // Any call made while an event is in progress drops that event, even if the profile id is
        // unchanged.
        when (currentEvent) {
            null -> Unit

            else -> clearCurrentEventOnErrorWithMessage("[setProfileId] clear current event because profile was switched while an event was in progress.")
        }
    }

    /**
     * This also resets the source data, so setElementSourceData must be called after setVariantId
     * for its values to last.
     */
    fun setVariantId(variantId: String?) {
        this.variantId = variantId
        this.source = null
        this.column = null
        this.rank = null
        this.line = null
    }
}
