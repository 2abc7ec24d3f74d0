package net.soldenia.stats

// Drops the pending events without sending them, as the send's discard path does.
suspend fun purgeQueueSuspend() {
    // When queueSaver is null, only the in-memory queue is cleared.
    StatsManager.queueSaver?.clearPrefs()
    StatsManager.queue.clear()
}
