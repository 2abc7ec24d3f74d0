package net.soldenia.stats

suspend fun sendQueueAsyncSuspend() {
    // When queueSaver is null, only the in-memory queue is cleared.
    StatsManager.queueSaver?.clearPrefs()
    StatsManager.queue.clear()
}
