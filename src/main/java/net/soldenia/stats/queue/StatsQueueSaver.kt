package net.soldenia.stats.queue

import android.content.Context
import android.util.Log

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.squareup.moshi.Types

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import net.soldenia.stats.model.Event
import net.soldenia.stats.queue.adapter.EventJsonAdapter

internal class StatsQueueSaver(context: Context) {

    /** Shared preferences used to store the queue data. */
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** Lock to synchronize saving and reading events as they are asynchronous operations. */
    private val lock = Mutex()

    /**
     * The adapter used to transform the list of events to a string to store in preferences or vice versa.
     */
    private val adapter: JsonAdapter<List<Event>> by lazy {
        Moshi.Builder()
            .add(EventJsonAdapter())
            .add(KotlinJsonAdapterFactory())
            .build()
            .adapter<List<Event>>(Types.newParameterizedType(List::class.java, Event::class.java))
    }

    /**
     * Removes the whole queue currently stored in preferences.
     * Done in [Dispatchers.IO] thread to remove the queue asynchronously on the queue.
     * Uses [commit] instead of [apply] to synchronously assess whether or not the queue was well removed.
     */
    suspend fun clearPrefs() {
        Log.i(TAG, "[clearPrefs] will remove all data in preferences file.")

        lock.withLock {
            withContext(Dispatchers.IO) {
                // Removes every key in the file, not only the queue key.
                val couldClearPrefs = prefs.edit().clear().commit()
                if (couldClearPrefs) {
                    Log.i(TAG, "[clearPrefs] successfully cleared preferences file.")
                } else {
                    Log.e(TAG, "[clearPrefs] could not cleared preferences file.")
                }
            }
        }
    }

    /**
     * Restores the queue from preferences with the key [PREFS_QUEUE_KEY].
     * Done in [Dispatchers.IO] thread since retrieving events is an asynchronous operation.
     *
     * Filters expired events out after deserialization.
     *
     * @return the list of non-expired events restored from preferences, null if none where stored or an error occured.
     */
    suspend fun restoreQueue(): List<Event>? {
        Log.i(TAG, "[restoreQueue] restoring queue from preferences.")

        // Only the read holds the lock; parsing and filtering happen after it is released.
        val json = lock.withLock {
            withContext(Dispatchers.IO) {
                prefs.getString(PREFS_QUEUE_KEY, null)
            }
        }
        // Absent or blank data returns null, which is distinct from a stored empty queue.
        if (json.isNullOrBlank()) {
            Log.i(TAG, "[restoreQueue] there were no events to be restored.")
            return null
        }

        try {
            // Can yield an empty list, not null, when every stored event has expired. A stored
            // literal JSON null gives null here.
            val queue = adapter.fromJson(json)?.filter { !it.isExpired }

            if (queue == null) {
                Log.e(TAG, "[restoreQueue] could not get queue from preferences for an unknown reason.")
            } else {
                Log.i(TAG, "[restoreQueue] successfully retrieved ${queue.size} event(s) from preferences.")
            }

            return queue
        } catch (e: Exception) {
            Log.e(TAG, "[restoreQueue] failed to convert events back from JSON: ${e.message}\n\nJSON was: $json", e)
            // Runs after the lock from the read is released; Mutex is not reentrant, so calling
            // this inside withLock would suspend forever. Clearing drops the unreadable data so
            // later restores do not fail on it again.
            clearPrefs()
            return null
        }
    }

    /**
     * Saves the current queue in preferences using [PREFS_QUEUE_KEY].
     * Done in [Dispatchers.IO] thread to store the queue asynchronously on the queue.
     * Uses [commit] instead of [apply] to synchronously assess whether or not the queue was well stored.
     *
     * @param queue the current list of unsent events, can be empty.
     */
    suspend fun saveQueue(queue: List<Event>) {
        Log.i(TAG, "[saveQueue] will store ${queue.size} event(s) in preferences.")

        // Serialized before taking the lock. On failure, the previously stored queue is left as it
        // was.
        val json = try {
            adapter.toJson(queue)
        } catch (e: Exception) {
            Log.e(TAG, "[saveQueue] failed to convert events to JSON: ${e.message}", e)
            return
        }

        lock.withLock {
            withContext(Dispatchers.IO) {
                // Overwrites the whole stored queue. An empty list is stored as "[]", so the next
                // restore returns an empty list rather than null.
                val couldSaveQueue = prefs.edit().putString(PREFS_QUEUE_KEY, json).commit()
                if (couldSaveQueue) {
                    Log.i(TAG, "[saveQueue] successfully stored ${queue.size} event(s) in preferences.")
                } else {
                    Log.e(TAG, "[saveQueue] could not store ${queue.size} event(s) in preferences.")
                }
            }
        }
    }

    private companion object {
        const val TAG = "QueueSaver"

        /** Name under which the preferences are stored in shared preferences. */
        const val PREFS_NAME = "stats_queue"
        /** Key under which the queue itself is stored in shared preferences. */
        const val PREFS_QUEUE_KEY = "queue"
    }
}
