package net.soldenia.stats.queue

import android.util.Log
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import net.soldenia.stats.model.Event

/**
 * [StatsQueue] class.
 * This class holds the stats events.
 * When the events queue is filled at its [maxCapacity], the [onQueueFilled] action is called.
 */
class StatsQueue(
    /**
     * Max capacity of this queue.
     */
    private val maxCapacity: Int,
    /**
     * Action to trigger when the queue is filled.
     */
    private val onQueueFilled: () -> Unit,
) {

    private companion object {
        const val TAG = "StatsQueue"
    }

    private val lock: Mutex = Mutex()
    /**
     * Kept newest first: index 0 is the latest push and the last element is the oldest.
     */
    private val eventsQueue: MutableList<Event> = ArrayList(maxCapacity)


    /**
     * Clear existing content.
     */
    suspend fun clear(): Int = lock.withLock {
        eventsQueue.clear()
        Log.i(TAG, "[clear] queue has been completely cleared.")
    }

    /**
     * Copy queue content for later use/flush.
     */
    suspend fun copy(): List<Event> = lock.withLock {
        // Returns a snapshot, so callers can iterate it without holding the lock while pushes go
        // on.
        eventsQueue.toList()
    }

    /**
     * Count queue current size.
     */
    suspend fun count(): Int = lock.withLock {
        val size = eventsQueue.size
        Log.i(TAG, "[count] current queue size is $size.")
        size
    }

    /**
     * Flush [copiedEvents] (potentially all) events from queue.
     */
    suspend fun flush(copiedEvents: List<Event>) {
        // removeAll matches by equality, so an event pushed after the copy that equals a copied
        // one is removed too.
        lock.withLock {
            // Only the given events are removed rather than the whole queue, so that events
            // pushed after the copy was taken are kept.
            eventsQueue.removeAll(copiedEvents)
            Log.i(TAG, "[flush] queue has been flushed & cleared.")
        }
    }

    /**
     * Push a new [event] to the queue.
     * If pushing the event fills the queue, the [onQueueFilled] action will be called.
     */
    suspend fun push(event: Event) {
        var shouldSend = false

        lock.withLock {
            // Now, push the new event.
            // Note that we will effectively insert new events to the beginning of the queue
            // (hence the index specification).
            eventsQueue.add(0, event)
            Log.i(TAG, "[push] pushed: $event.")

            // If we are over capacity, remove the oldest (that is, last, as they're stacked) event.
            if (eventsQueue.size > maxCapacity) {
                // Trims to at most maxCapacity. With capacity 3, pushing d onto [c, b, a] gives
                // [d, c, b, a], then drops a.
                val lastEvent = eventsQueue.removeLast()
                Log.i(
                    TAG,
                    "[push] already at maximum capacity of $maxCapacity. Removed $lastEvent.",
                )
            }
        }

        // Should we send the queue, albeit unscheduled?
        if (count() >= maxCapacity) {
            shouldSend = true
        }

        // Manage queue capacity triggers.
        if (shouldSend) {
            Log.i(TAG, "[push] queue has reached maximum capacity of $maxCapacity.")
            // Runs after the lock is released, so the callback can call copy or flush without
            // suspending on the non-reentrant Mutex. Until a flush, every further push fires it
            // again.
            onQueueFilled()
        }
    }
}
