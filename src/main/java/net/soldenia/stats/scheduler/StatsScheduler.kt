package net.soldenia.stats.scheduler

import android.util.Log
import java.util.Timer
import kotlin.random.Random

/**
 * Basic wrapper around [Timer] that aims at centralizing the scheduling for statistics sending.
 * It executes [onSchedulerTicked] on scheduler ticking.
 */
internal class StatsScheduler(private val onSchedulerTicked: () -> Unit) {

    /**
     * Reference to the [Timer] used to schedule statistics sending.
     *
     * BE WARY when using it outside of methods: the scheduler reference might be null in order to
     * avoid weird inconsistent state.
     *
     * One SHOULD prefer using the methods wrapping this reference so that they can
     * automatically deal with it.
     * @see [start]
     * @see [cancelAndPurge]
     */
    private var scheduler: Timer? = null

    /**
     * Will cancel any scheduling action on the current timer [scheduler].
     * Nothing will happen if the
     * current timer is **null**. The nullity of the timer will be taken into account as it might
     * have been canceled beforehand. This operation is designed to be harmless.
     */
    private fun cancelAndPurge() {
        Log.d(TAG, "[cancelAndPurge] $scheduler")
        scheduler?.let {
            it.cancel()
            Log.d(
                TAG,
                "[cancelAndPurge] there was ${it.purge()} task(s) purged from $it.")
        }
        scheduler = null
    }

    /**
     * start can be called again afterwards, since it builds a new Timer.
     */
    fun cancel() {
        Log.i(TAG, "[cancel] requested to cancel current timer.")
        cancelAndPurge()
    }

    fun start() {
        // nextLong excludes its upper bound, so the first tick lands between 5 min and just under
        // 30 min after start. Later ticks follow every 30 min.
        val randomInitialTickDelay = Random.nextLong(
            MIN_INITIAL_TICK_DELAY_MILLIS, TICK_INTERVAL_MILLIS)
        Log.i(
            TAG,
            "[setupTimer] setting timer. " +
                "Initial tick will be in $randomInitialTickDelay ms, then every " +
                "$TICK_INTERVAL_MILLIS ms."
        )
        // Any earlier timer is cancelled first, so calling start twice does not leave two timers
        // firing.
        cancelAndPurge()
        // Fixed rate: if a tick runs late, the following ones fire closer together to keep the 30
        // min average. Ticks run on this daemon timer thread, which does not keep the process
        // alive.
        scheduler = kotlin.concurrent.fixedRateTimer(
            name = TIMER_NAME,
            daemon = true,
            initialDelay = randomInitialTickDelay,
            period = TICK_INTERVAL_MILLIS,
            action = {
                Log.i(TAG, "[onTick]")
                onSchedulerTicked()
            }
        )
        scheduler?.let {
            Log.i(TAG, "[setupTimer] setup timer complete for $it.")
        }
    }

    private companion object {
        // name of the timer thread
        private const val TIMER_NAME = "Stats Scheduler Timer"

        // tag used for logging
        private const val TAG = "StatsScheduler"

        // tick interval in milliseconds between each statistics sending
        private const val TICK_INTERVAL_MILLIS = 30L * 60L * 1000L // 30 min

        // minimum value for the initial delay. It is used to pick one at random between
        // [MIN_INITIAL_TICK_DELAY_MILLIS, TICK_INTERVAL_MILLIS].
        private const val MIN_INITIAL_TICK_DELAY_MILLIS = 300_000L // 5 min
    }
}
