/*
 * Refreshes programs from the current EPG. It cancels any pending refresh job, loads on
 * ioDispatcher and calls updatePrograms only when data arrives.
 */
package net.soldenia.core.services.providers

import android.util.Log
import kotlinx.coroutines.withContext

private suspend fun ServicePlanProvider.refreshEpgFromApi() {
    Log.i("ServicePlanProvider", "forceRefreshEpg")
    epgRefreshSchedulerJob?.cancel()
    // Fetch data from API
    val epg = withContext(ioDispatcher) { loadCurrentEpg() }
    // A null EPG still reschedules, so a failed load is retried at the next scheduled refresh.
    if (epg == null) {
        Log.w("ServicePlanProvider", "Error when getting data from API, epg is null")
        // re-schedule a refresh
        scheduleNextEpgRefresh()
        return
    }
    updatePrograms(epg)
    // re-schedule the next refresh
    scheduleNextEpgRefresh()
}
