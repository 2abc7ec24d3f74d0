/*
 * Builds the popular-suggestion list for a PopularSuggestionsViewModel and reports the steps
 * through its notify methods. It reports loading first. It then either prunes the cached
 * suggestions, when lastEndTime has not passed, or fetches popular EPG on the IO dispatcher for
 * loadPopular. A failed fetch reports an error and yields an empty list, and
 * notifySuggestionsReady gets the result either way.
 */
package suggestions

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.EpgRepository
import net.soldenia.androidmobilf.R

suspend fun getPopularRecords(
    presenter: PopularSuggestionsViewModel
) {
    presenter.notifyIsLoading()

    // A null lastEndTime means nothing is cached yet, so control falls to the fetch after the
    // elvis operator.
    val popularSuggestions = presenter.lastEndTime?.let { lastEndTime ->
        val currentTime = System.currentTimeMillis() / 1_000
        // Both values are epoch seconds. With lastEndTime 1000, the cache is kept at 999 and
        // refetched at 1001.
        if (lastEndTime >= currentTime) {
            // cached list still valid: keep only the programs that have not ended yet
            presenter.mutex.withLock {
                // The shared list is changed in place under the mutex. Entries with no end time
                // are dropped, and the same list object is returned.
                presenter.suggestions.retainAll {
                    val endTime = it.programData.endTime
                    endTime != null && endTime > currentTime
                }
                presenter.suggestions
            }
        } else {
            // A null result from getEpgPopular counts as a failure.
            withContext(Dispatchers.IO) { EpgRepository.getEpgPopular() }
                ?.let { presenter.loadPopular(it) }
                ?: run {
                    presenter.notifyError(R.string.error_suggested_records_no_epg_popular)
                    Log.e("SuggestPopularRecordsPresenter", "[getPopularRecords]: failed to get refresh Popular EPG!")
                    emptyList()
                }
        }
    } ?: withContext(Dispatchers.IO) { EpgRepository.getEpgPopular() }
        ?.let { presenter.loadPopular(it) }
        ?: run {
            presenter.notifyError(R.string.error_suggested_records_no_epg_popular)
            Log.e("SuggestPopularRecordsPresenter", "[getPopularRecords]: failed to get GET Popular EPG!")
            emptyList()
        }

    presenter.notifySuggestionsReady(popularSuggestions)
}
