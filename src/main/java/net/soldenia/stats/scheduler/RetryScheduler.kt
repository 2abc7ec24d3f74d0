package net.soldenia.stats.scheduler

import android.util.Log
import java.util.Timer
import java.util.TimerTask
import kotlin.math.min

/**
 * Basic wrapper around [Timer] that aims at simplifying the scheduling for retry.
 * It can be scheduled only once at a time.
 *
 * It is intended to be used to schedule a retry attempt.
 */
internal class RetryScheduler {

    /**
     * The current backoff delay for the retry attempt. It will be reset to
     * [INITIAL_RETRY_DELAY_MILLIS] by [reset].
     * It will be multiplied by [RETRY_FACTOR] for each retry attempt request.
     *
     * Providing a value for this property will NOT schedule a retry attempt.
     * @see [scheduleRetry]
     * @see [reset]
     */
    private var currentRetryDelay: Long = INITIAL_RETRY_DELAY_MILLIS

    /**
     * Reference to the current [Timer] used to schedule the retry attempt.
     * It will be used to cancel and purge previous scheduling requests before dealing with a new
     * one.
     *
     * Use [scheduleRetry] to schedule the retry attempt.
     * @see [scheduleRetry]
     * @see [cancel]
     */
    private var retryTimer: Timer? = null

    /**
     * This property aims at storing the expected execution time of the next tick.
     *
     * If no retry attempt has been scheduled yet, or once the scheduled execution callback is
     * called, this property will be set to **null**.
     *
     * It is intended to allow for checking the current state of the retry sheduler.
     * @see [isScheduled]
     */
    private var currentScheduledExecutionTime: Long? = null

    /**
     * Will cancel any scheduling action on the current retry sheduler [retryTimer].
     * Nothing will happen if the current retry sheduler is **null**. The nullity of the sheduler
     * will be taken into account as it might have been canceled beforehand.
     *
     * This operation is designed to be harmless and can be used anytime, even when no scheduled
     * retry attempt has been set before.
     *
     * It will also reset the current retry sheduler scheduled execution time to **null**.
     * Use [isScheduled] to check for scheduling status on the current timer.
     *
     * Cancelling the current scheduler will NOT reset [currentRetryDelay] backing property. For
     * this to happen, [reset] has to be called explicitely.
     */
    private fun cancelAndPurge() {
        Log.i(TAG, "[cancelAndPurge] $retryTimer")
        retryTimer?.let {
            it.cancel()
            Log.d(
                TAG,
                "[cancelAndPurge] there was ${it.purge()} task(s) purged from $it.")
    }
    // Nulled so a second call does nothing and scheduleRetry always starts from a new Timer.
    retryTimer = null
    // Without this, isScheduled could keep reporting a cancelled retry as pending.
    currentScheduledExecutionTime = null
    }

    /**
     * Basic wrapper around [cancelAndPurge] provided for convenience.
     * Will cancel and purge the currently schedule retry, if any.
     * The behavior at this time corresponds to doing nothing if no retry attempt has been
     * scheduled.
     */
    fun cancel() {
        Log.i(TAG, "[cancel] requested to cancel current retry scheduler.")
        cancelAndPurge()
    }

    /**
     * Overriding the [currentRetryDelay] backing property with the initial retry delay behavior.
     * It will also cancel any previously scheduled retry attempt, and reset the scheduled execution
     * delay.
     *
     * use [reset] to come back to the initial state of the retry scheduler.
     *
     * Unlike [cancel], this operation will also override the current retry delay and restore the
     * default [INITIAL_RETRY_DELAY_MILLIS].
     *
     * @see [cancel]
     * @see [isScheduled]
     */
    fun reset() {
        Log.i(TAG, "[reset]")
        // Only the delay goes back to its start value. The next scheduleRetry doubles it again
        // before waiting.
        currentRetryDelay = INITIAL_RETRY_DELAY_MILLIS
        cancelAndPurge()
    }

    /**
     * The aim of this method is to make it easy to check for the current retry scheduler state.
     * It will return true ONLY if the current retry scheduler [retryTimer] is scheduled and that
     * the associated scheduled execution time if greater than the current time.
     *
     * Therefore, it returns false if the scheduled retry has ended or if none is scheduled.
     */
    fun isScheduled(): Boolean = currentScheduledExecutionTime?.let {
        // False when no time is recorded. Also false once the recorded time has passed, even if
        // the callback has not cleared it yet.
        it > System.currentTimeMillis()
    } ?: false

    /**
     * This is the core operation of the [Timer] wrapper: it will use [currentRetryDelay] to
     * mutate it for the next backoff retry attempt, and schedule a timer with the
     * value.
     *
     * Passing the lambda to execute once the timer has ticked is the only argument needed.
     * The targeted usage is to schedule a retry attempt for a specific network request, thus the
     * lambda takes no argument.
     *
     * This operation will first perform special cancellation on the current [retryTimer].
     * @see [cancel]
     *
     * Submitting a new scheduling will override current retry scheduler [retryTimer] and the
     * associated expected execution time [currentScheduledExecutionTime]. The consequence is that
     * if previous [retryTimer] was associated to a pending execution time, the lambda will
     * not be executed.
     * For basic usage of the wrapper, one would make sure no retry scheduling is pending by using
     * [isScheduled] access.
     *
     * @param onRetrySchedulerTicked lambda supplied to run on retry **once** scheduler tick occurs.
     */
    fun scheduleRetry(onRetrySchedulerTicked: () -> Unit) {
        // The delay grows before it is used, so the first retry after a reset waits 20 s, not 10
        // s: 10 000, 20 000, 40 000 ms and so on, capped at 86 400 000 ms (24 h). Once capped it
        // stays there until reset. The cap also keeps the product far from Long overflow.
        val retryDelay = min(currentRetryDelay * RETRY_FACTOR, MAX_RETRY_DELAY_MILLIS)
        currentRetryDelay = retryDelay

        Log.i(TAG, "[scheduleRetry] will schedule the next retry attempt to be performed in " +
                "$retryDelay ms.")
        // A cancelled Timer cannot take new tasks, so the old one is dropped here and a fresh one
        // is built below. A retry still pending from an earlier call is cancelled and its callback
        // does not run.
        cancelAndPurge()
        // Daemon thread, so a pending retry does not keep the process alive on its own.
        retryTimer = Timer(TIMER_NAME, true).also {
            val timerTask = object : TimerTask() {
                override fun run() {
                    Log.i(TAG, "[onTick]")
                    // Cleared before the callback runs, so isScheduled already reports false
                    // during it and a send started from it is not dismissed as pending. This runs
                    // on the timer thread, not on the caller's thread.
                    currentScheduledExecutionTime = null
                    onRetrySchedulerTicked()
                }
            }
            it.schedule(timerTask, retryDelay)
            // For this one-shot task the value is the time the task is due to fire, which
            // isScheduled compares with the wall clock.
            currentScheduledExecutionTime = timerTask.scheduledExecutionTime()
        }
    }

    private companion object {
        // name of the timer thread
        private const val TIMER_NAME = "Stats Retry Scheduler Timer"

        // tag used for logging
        private const val TAG = "RetryScheduler"

        // last resort max sync time
        private const val MAX_RETRY_DELAY_MILLIS = 86_400_000L // 24h

        // initial retry delay applied after first sending attempt failed
        private const val INITIAL_RETRY_DELAY_MILLIS = 10_000L // 10s

        // backoff factor for retry
        private const val RETRY_FACTOR = 2
    }
}
