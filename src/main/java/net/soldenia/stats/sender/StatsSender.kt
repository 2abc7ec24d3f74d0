package net.soldenia.stats.sender

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.stats.model.Event
import net.soldenia.stats.repository.StatsRepository
import net.soldenia.stats.repository.model.StatsEvent
import net.soldenia.stats.scheduler.RetryScheduler

/**
 * The [StatsSender] class is responsible for sending statistics to the server.
 */
internal class StatsSender {

    /**
     * Current sender mode. The sender starts with [Mode.NORMAL]:
     * - [Mode.NORMAL] is the default initial mode for sending events. It allows retrying in case
     * of a failed sending.
     * - [Mode.DO_NOT_RETRY] is a special mode that does not allow to schedule a retry attempt.
     * Switching to it also resets the retry scheduler.
     */
    var mode: Mode = Mode.NORMAL
        set(value) {
            field = value
            Log.i(TAG, "[mode] sender mode is now $value.")
            // Only the switch to DO_NOT_RETRY touches the scheduler: any pending retry is
            // cancelled and the backoff starts over. Going back to NORMAL leaves the scheduler as
            // it is.
            if (value == Mode.DO_NOT_RETRY) {
                retryScheduler.reset()
            }
        }

    /**
     * Keep track of current sending operation.
     * Used to make sure that there is only one queue being sent at a given time.
     */
    @Volatile
    private var isSending: Boolean = false

    /**
     * Scheduler used to perform retry backoff scheduling.
     */
    private val retryScheduler = RetryScheduler()

    /**
     * Helper method that apply all processing to the given [eventsQueue] in order for it to be
     * ready for sending. It does the following operations:
     * - Remove any expired [Event] from the given [eventsQueue]
     * - Convert Event to a [StatsEvent]
     * - Return a ready-to-be-sent queue
     */
    private fun processQueue(eventsQueue: List<Event>): List<StatsEvent> {
        // filter out any expired event
        val queueWithoutExpired = mutableListOf<Event>().apply {
            eventsQueue.forEach { event ->
                if (!event.isExpired) {
                    add(event)
                }
            }
        }.toList()

        // construct event data destined to be sent to server
        // NOTE: the construction of a StatsEvent instance can fail with a NumberFormatException
        //       if the provided [Event] instance is badly formed.
        //       This operation won't try any reformation or attempt to brutally convert them into
        //       values, and just discard the event.
        return mutableListOf<StatsEvent>().apply {
            queueWithoutExpired.forEach { event ->
                val statsEventOrNull = try {
                    when (event) {
                        is Event.ContentEvent ->
                            StatsEvent(event)
                        is Event.ContentDetailEvent ->
                            StatsEvent(event)
                    }
                } catch (nfe: NumberFormatException) {
                    // Only NumberFormatException is caught. Any other failure while building a
                    // StatsEvent propagates out of this method.
                    Log.e(
                        TAG,
                        "Unable to construct StatsEvent from event $event",
                        nfe
                    )
                    null
                }

                statsEventOrNull?.let { add(it) }
            }
        }.toList()
    }

    /**
     * Sending function. Will use [processQueue] in order to apply any processing on the given
     * [queue] passed as argument in order for it to be a valid queue ready for being sent.
     *
     * The [isSending] property tracks the current send operation,
     * so that there is only one queue being sent at a given time.
     *
     * At the end of the request, at most one of the 3 given hooks will be used according to the
     * server response status.
     *
     * @param queue the queue to be sent to server
     * @param onSuccess lambda to execute when request succeeded
     * @param onRetry lambda to execute on the scheduled retry when the given [queue] could not be
     * sent and a retry is allowed
     * @param onDiscard lambda to execute when request badly formatted
     */
    suspend fun sendQueue(
        queue: List<Event>,
        onSuccess: suspend (List<Event>) -> Unit,
        onRetry: () -> Unit,
        onDiscard: () -> Unit
    ) {
        Log.i(TAG, "[sendQueue] requested to send queue.")

        // An empty queue returns before isSending is set, so no state changes.
        if (queue.isEmpty()) {
            Log.i(TAG, "[sendQueue] queue is empty: there is no events to be sent. " +
                "Dismissing request.")
            return
        }

        if (isSending) {
            Log.i(TAG, "[sendQueue] a queue is already being sent. Dismissing request.")
            return
        }

        // While a retry is pending, every new request is dropped and the retry callback is the
        // path that sends again. This is also what lets the backoff grow across consecutive
        // failures.
        if (retryScheduler.isScheduled()) {
            Log.i(TAG, "[sendQueue] a retry attempt is scheduled. Dismissing request.")
            return
        }

        isSending = true
        try {

        // Expired and malformed events are removed here. The list actually posted can be shorter
        // than queue, or empty.
        val readyToSendQueue = processQueue(queue)
        val eventsCount = readyToSendQueue.count()

        Log.i(TAG, "[sendQueue] about to send $eventsCount events...")

        // the request itself runs on the IO dispatcher
        val sendStatsResult = withContext(Dispatchers.IO) {
            StatsRepository.postStats(readyToSendQueue)
        }

        // A null result counts as a failure and goes through the branches below.
        if (sendStatsResult != null && sendStatsResult.success) {
            // onSuccess receives the original queue, including events that processQueue filtered
            // out, so the caller can drop all of them. The reset clears the backoff for the next
            // failure.
            Log.i(TAG, "[sendQueue] successfully sent queue.")
            // reset any pending retry if we successfully sent the queue
            retryScheduler.reset()

            // report success
            onSuccess(queue)
        } else {
            // in any other case, an error happened.

            val error = sendStatsResult?.error

            Log.e(
                TAG,
                """
                    [sendQueue] failed to send queue:
                    - code <${error?.code}>
                    - message <${error?.msg}>
                """.trimIndent()
            )

            // Branch order matters: an invalid request is discarded even in NORMAL mode, and an
            // unauthorized error does not retry whatever the mode.
            when {
                // if the failure is caused by an ill-formatting: discard the queue so we won't
                // retry.
                error != null && error.isInvalidRequest -> {
                    Log.e(
                        TAG,
                        "[sendQueue] there are invalid element(s) in the queue." +
                            " \nThis queue is contaminated as it is and therefore cannot be" +
                            " re-sent.\n" + "Will NOT retry."
                    )
                    // onDiscard is the only hook called in this case; the queue is treated as
                    // unsendable.
                    onDiscard()
                    return
                }

                // if the failure is due to an unauthorized access, then just do nothing and
                // do not schedule any retry.
                error != null && error.isUnauthorized -> {
                    // No hook is called, so the caller keeps the queue and nothing resends it
                    // until the next sendQueue call.
                    Log.e(
                        TAG,
                        " [sendQueue] the request received an unauthorized code error. " +
                            "\nWill NOT retry."
                    )
                    return
                }

                // lastly, if the sender is not meant to retry in case of statistics
                // failure, then no retry is scheduled.
                mode == Mode.DO_NOT_RETRY -> {
                    // As with the unauthorized case, the queue is kept, with no hook called and no
                    // retry scheduled.
                    Log.e(
                        TAG,
                        "[sendQueue] current mode does not allow for retry: Will NOT retry."
                    )
                    return
                }

                // by default, if we can't recognize the error, try to retry
                else -> {
                    Log.e(
                        TAG,
                        "[sendQueue] a retry attempt is now being scheduled."
                    )
                    // Each call doubles the backoff. onRetry later runs on the retry timer thread,
                    // outside this coroutine.
                    retryScheduler.scheduleRetry(onRetry)
                }
            }
        }

        } finally {
            // sending operation is done, reset state to authorize further sending operations.
            isSending = false
        }
    }

    enum class Mode {
        /**
         * Default sender operation mode. It will apply retry if needed so that the queue can be
         * sent to server as soon as possible.
         */
        NORMAL,

        /**
         * Custom operation mode. The mode will apply sending the provided queue to the server
         * but without applying retry operation if the request has failed.
         */
        DO_NOT_RETRY,
    }

    private companion object {
        // tag for logging
        private const val TAG = "StatsSender"
    }
}
