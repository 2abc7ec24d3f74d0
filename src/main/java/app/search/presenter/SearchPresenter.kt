/*
 * Drives a search screen by debouncing each query, fetching it from SearchRepository on the IO
 * dispatcher, passing it to processSearchByType on the default dispatcher and calling SearchView
 * on the main dispatcher. Search history is an in-memory list guarded by one Mutex. Clearing or
 * deleting an entry edits the list under that lock, pushes a copy to the view, then queues a save
 * that takes the same lock. buildSearchResultItem uses ChannelEpgService to drop channels without
 * DASH and to fill channel fields.
 */
package app.search.presenter

import android.util.Log
import app.collections.util.isOnAir
import app.collections.util.isUpcoming
import app.image.PromoState
import app.kotlin.internal.CommonUtils
import presenter.BasePresenter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.SearchRepository
import net.soldenia.core.repository.model.SearchResult
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.googleanalytics.GAEventHelper
import net.soldenia.stats.enums.Source
import search.SearchResultItem
import app.search.presenter.processSearch as processSearchByType
import search.SearchResultItem.ContentType

class SearchPresenter (
    val view: SearchView,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) : BasePresenter() {
    /**
     * Holds the running search so that the next call to search can cancel it.
     */
    private var searchJob: Job? = null
    /**
     * Guards searchHistory; the lock is not reentrant, so saveSearchHistory, which is called while
     * it is held, takes it in a separate coroutine that waits for the release.
     */
    val mutex = Mutex()
    var searchHistory: MutableList<String> = mutableListOf()

    fun clearSearchHistory() {
        launch(ioDispatcher) {
            mutex.withLock {
                searchHistory.clear()
                // The launched write waits for this lock, so it runs only after showHistory below
                // has been posted.
                saveSearchHistory()
                withContext(mainDispatcher) {
                    // Sends a copy, so later edits to searchHistory leave the view's list
                    // unchanged.
                    view.showHistory(searchHistory.toList())
                }
            }
        }
    }

    fun deleteSearchHistoryItem(key: String) {
        launch(ioDispatcher) {
            mutex.withLock {
                // Removes every entry equal to key, not just the first, and replaces the list
                // object.
                searchHistory = searchHistory.filterNot { item -> item == key }.toMutableList()
                saveSearchHistory()
                withContext(mainDispatcher) {
                    view.showHistory(searchHistory.toList())
                }
            }
        }
    }

    fun search(key: CharSequence?) {
        // A cancel during the delay drops that query, so typing "a" then "ab" within 300 ms sends
        // only "ab".
        searchJob?.cancel()
        searchJob = launch(ioDispatcher) {
            delay(300) // We wait for the user to finish typing to send the request to the backend.
            val searchResult = try {
                when {
                    // Null or blank input such as "  " fetches suggestions and logs no analytics
                    // event.
                    key == null || key.isBlank() -> SearchRepository.getSuggestions()
                    else -> {
                        GAEventHelper.onSearchEvent(key.toString())
                        SearchRepository.getSearch(key.toString())
                    }
                }
            } catch (e: ApiException) {
                // Only ApiException is caught, so cancellation still ends the job; on failure the
                // view shows the error and the null result skips processing.
                Log.e(
                    "SearchPresenter",
                    "[getSearch] failed to get search with key <$key>",
                    e
                )
                withContext(mainDispatcher) {
                    view.showError(e)
                }
                null
            }

            searchResult?.let {
                withContext(defaultDispatcher) {
                    // A blank key still arrives as a string; only a null key arrives as null.
                    processSearchByType(searchResult, key?.toString())
                }
            }
        }
    }

    /**
     * Must run in a coroutine, because it switches to the main dispatcher to show the empty state.
     */
    suspend fun logSearchInput(message: String) {
        CommonUtils.logError("SearchPresenter", message, null)

        withContext(mainDispatcher) {
            view.showEmpty()
        }
    }

    private suspend fun processSearch(
        searchResults: List<SearchResult>,
        searchKey: String?,
    ) {
        val searchResultItems: MutableList<SearchResultItem> = mutableListOf()
        searchResults.forEachIndexed { position, searchResult ->
            val searchMode =
                if (searchResult.collection != null) ContentType.COLLECTION else ContentType.SINGLE_PROGRAM
            val searchResultItem = buildSearchResultItem(
                searchResult = searchResult,
                searchMode = searchMode,
                searchKey = searchKey,
                position = position,
                isFromSearch = searchKey != null
            ) ?: return@forEachIndexed
            searchResultItems.add(searchResultItem)
        }

        if (searchResultItems.isEmpty()) {
            logSearchInput("No search result for key <$searchKey>")
            return
        }

        withContext(mainDispatcher) {
            view.showResults(searchResultItems, searchKey)
        }
    }

    /**
     * Returns null only when the channel is found and lacks DASH; a channel missing from
     * ChannelEpgService is kept, with its channel fields left null.
     */
    suspend fun buildSearchResultItem(
        searchResult: SearchResult,
        searchMode: ContentType,
        searchKey: String?,
        position: Int,
        isFromSearch: Boolean
    ): SearchResultItem? {
        // Only single-programme results use their first diffusion, which gives a fallback channel
        // id, start and end times and live or upcoming tags.
        val firstProgram =
            if (searchMode == ContentType.SINGLE_PROGRAM) searchResult.content?.diffusions?.firstOrNull() else null

        val channelId = searchResult.channel?.id ?: firstProgram?.channelId

        val channel = ChannelEpgService.getChannel(channelId)
        if (channel != null && !channel.dashAvailable) {
            Log.i("SearchPresenter", "Filter channelId ${channel.id} channelName ${channel.name}")
            return null // Do not display this search item.
        }

        // searchResult.channel?.name takes precedence over the EPG channel name
        val title =
            searchResult.collection?.title ?: searchResult.content?.title ?: searchResult.channel?.name ?: channel?.name

        // processSearchByType passes every type; a genre is set only for collections and
        // multi-programme contents.
        val genre =
            if (searchMode == ContentType.COLLECTION || searchMode == ContentType.MULTI_PROGRAM)
                // Fallback order is collection type, then content genre, then category.
                searchResult.collection?.type ?: searchResult.content?.genre ?: searchResult.content?.category
            else null

        val pictureUrl = searchResult.pictures?.preview ?: channel?.placeholder?.main

        // Both start and end must be present, otherwise the pair is null.
        val timestamps = firstProgram?.start?.let { start -> firstProgram.end?.let { end -> start to end } }

        // The order sets the tag, so an on-air diffusion whose content is also a replay gets
        // R.string.live.
        val tagRes = when {
            firstProgram != null && firstProgram.isOnAir -> R.string.live
            firstProgram != null && firstProgram.isUpcoming -> R.string.coming
            searchResult.isChannel() -> R.string.live
            searchResult.content?.isReplayProgram() == true -> R.string.replay
            searchResult.content?.isVODProgram() == true -> R.string.vod
            else -> null
        }

        // Access defaults to PromoState.Dismissed without a channel. Source and column are set
        // only when isFromSearch is true, and column is the caller's position.
        return SearchResultItem(
            channelId = channelId,
            contentType = searchMode,
            title = title,
            multiContentTypeLabel = genre,
            imageUrl = pictureUrl,
            programStartEndTimestamps = timestamps,
            channelLogoUrl = channel?.iconLight,
            channelRingColor = channel?.color,
            access = channel?.access ?: PromoState.Dismissed,
            flag = tagRes,
            // The id the result opens (collection, content or channel)
            dataQueryId = searchResult.collection?.id ?: searchResult.content?.contentId ?: channelId ?: "",
            variant = null,
            source = if (isFromSearch) Source.SEARCH else null,
            column = if (isFromSearch) position else null,
            rank = null,
            line = null
        )
    }

    /**
     * Joins entries with ';' so that ["a","b"] becomes "a;b", and writes them from a new IO
     * coroutine, so the method returns before the write.
     */
    fun saveSearchHistory() {
        launch(ioDispatcher) {
            mutex.withLock {
                val searchHistoryString = searchHistory.joinToString(
                    separator = ";"
                )
                SharedPrefService.writeSearchHistory(searchHistoryString)
            }
        }
    }
}
