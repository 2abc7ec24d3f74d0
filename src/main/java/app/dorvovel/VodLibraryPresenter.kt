/*
 * Keeps a cached list of purchased VOD items and pushes filtered views of it to VodLibraryView.
 * loadLibrary fetches categories from UserRepository on the IO dispatcher, flattens them into the
 * cache under the mutex and shows the filters and the list. filter and startSearch record a
 * category or title criterion and rerun filterItems over the cache on Default, then post the
 * result on Main. Both criteria live in shared fields, so each path combines the latest category
 * with the latest title.
 */
package app.dorvovel

import presenter.BasePresenter
import app.vod.VodPurchaseItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.UserRepository
import vod.library.filter.VodLibraryFilterOption

class VodLibraryPresenter(private val view: VodLibraryView) : BasePresenter() {
    private var filterJob: Job? = null
    private var searchJob: Job? = null
    /**
     * Set by filter and read by startSearch and loadLibrary, so a reload keeps the chosen
     * category.
     */
    private var categoryFilter: String? = null
    /**
     * Set by startSearch before its delay, so filter and loadLibrary use the newest query even if
     * that search job is later cancelled.
     */
    private var titleFilter: String? = null
    private var items: List<VodPurchaseItem> = emptyList()
    /**
     * Serializes reads and the replacement of items across coroutines running on Default.
     */
    private val mutex = Mutex()

    fun filter(group: String?) {
        // Cancelling the previous filter job means a slower earlier filter cannot overwrite the
        // view after a newer one.
        filterJob?.cancel()
        categoryFilter = group
        val job = launch(Dispatchers.Default) {
            val filteredItems = mutex.withLock {
                filterItems(items, group, titleFilter)
            }
            withContext(Dispatchers.Main) {
                view.showLibrary(filteredItems, true)
            }
        }
        filterJob = job
        job.start()
    }

    fun startSearch(filter: String): Job {
        titleFilter = filter
        searchJob?.cancel()
        return launch(Dispatchers.Default) {
            // The 300 ms wait lets the next query cancel this job while typing continues, so only
            // the last query reaches the view.
            delay(300)
            val filteredItems = mutex.withLock {
                filterItems(items, categoryFilter, filter)
            }
            withContext(Dispatchers.Main) {
                view.showLibrary(filteredItems, true)
            }
        }.also { searchJob = it }
    }

    fun loadLibrary() {
        // Passes true only when an earlier load already filled the cache.
        view.setLoading(items.isNotEmpty())
        launch(Dispatchers.Default) {
            val result = withContext(Dispatchers.IO) {
                UserRepository.getVodPurchases()
            }
            when (result) {
                // On a null result the cache and filters are left as they were.
                null -> withContext(Dispatchers.Main) {
                    view.showError()
                }
                else -> {
                    val filters = result.map {
                        VodLibraryFilterOption(
                            pictoUrl = it.picture,
                            name = it.title,
                            isActive = this@VodLibraryPresenter.categoryFilter == it.title
                        )
                    }
                    // The view is updated while the lock is still held
                    mutex.withLock {
                        val all = result.flatMap { category ->
                            category.entries.map {
                                VodPurchaseItem(category.title, category.picture, it)
                            }
                        }
                        items = all
                        val filteredItems = filterItems(all, this@VodLibraryPresenter.categoryFilter, titleFilter)
                        withContext(Dispatchers.Main) {
                            when {
                                // Emptiness is checked on the whole cache, so criteria that match
                                // nothing still show the filters and an empty list.
                                items.isEmpty() -> view.showEmptyState()
                                else -> {
                                    view.showFilters(filters)
                                    view.showLibrary(filteredItems, false)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A null criterion skips its step. Category must equal group exactly, while title is a
     * case-insensitive substring, so "star" matches "Lone Star". When a title is given, items
     * without a vod or vod title are dropped.
     */
    private fun filterItems(items: List<VodPurchaseItem>, category: String?, title: String?): List<VodPurchaseItem> {
        var result = items
        if (category != null) {
            result = result.filter { it.group == category }
        }
        if (title != null) {
            result = result.filter { it.item.vodPurchase.vod?.title?.contains(title, ignoreCase = true) == true }
        }
        return result
    }
}
