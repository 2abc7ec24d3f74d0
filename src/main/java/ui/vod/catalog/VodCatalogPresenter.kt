package ui.vod.catalog

import app.collections.util.mapCollectionProviders
import app.vod.VodCatalogItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.logError
import net.soldenia.core.repository.VodRepository
import net.soldenia.core.repository.model.VodCollectionType
import net.soldenia.core.repository.model.VodItemType
import presenter.BasePresenter

/**
 * Presenter layer for the VOD catalog.
 *
 * @param view the view associated with this presenter
 * @param defaultDispatcher the coroutine default dispatcher (for hard jobs)
 * @param ioDispatcher the coroutine IO dispatcher (for IO operations)
 */
class VodCatalogPresenter(
    private val view: VodCatalogView,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BasePresenter() {

    /**
     * Retrieves the Vod collections for the catalog.
     *
     * Will load the data in a background thread, filter unwanted collections and pass
     * them to the view.
     */
    fun getCollections() {
        // Loading is shown first; the coroutine then ends in either showError or showCatalog.
        view.showLoading()
        launch {
            // Retrieve the vod catalog in background
            val collections = withContext(ioDispatcher) { VodRepository.getVodHome() } ?: run {
                logError("VodCatalogPresenter", "[getCollections] failed to get Vod Home", null)
                view.showError()
                // Leaving the coroutine here means showCatalog is never called after a failed
                // load.
                return@launch
            }

            // Format and filter the data in background
            val filteredCollections = withContext(defaultDispatcher) {
                // UNKNOWN entries are dropped before the emptiness check, so a collection holding
                // only unknown entries is removed. The type filter below also makes the type
                // non-null for the later layout lookup.
                collections.map { collection ->
                    // Remove unknown entries in the collection
                    val filteredEntries =
                        collection.entries.filterNot { it.type == VodItemType.UNKNOWN }

                    // Map collection item providers with their provider catalog entries
                    collection.copy(entries = filteredEntries).mapCollectionProviders()
                }.filter { item ->
                    item.type != null &&
                            item.type != VodCollectionType.TRAILERS &&
                            item.type != VodCollectionType.CONTENT_BANNER &&
                            item.type != VodCollectionType.GROUP_BANNER &&
                            item.type != VodCollectionType.UNKNOWN &&
                            item.entries.isNotEmpty()
                }.map { collection ->
                    val layout = collection.type?.toVodCollectionLayout()!!
                    VodCatalogLineEntry(
                        collection.title,
                        collection.entries.map { item ->
                            VodCatalogItem(item, layout)
                        })
                }
            }
            // This list can be empty when every collection is filtered out.
            view.showCatalog(filteredCollections)
        }
    }

}
