/*
 * Builds channel-by-channel recording suggestions from programme guide data and sends them to a
 * view. loadSuggestedRecords runs on the default dispatcher, signals loading, picks the NOW or
 * TONIGHT path and passes the resulting list to notifySuggestionsReady. The TONIGHT path keeps
 * cached suggestions with an expiry time. With no expiry it uses the fallback fetch, past expiry
 * it refetches, and otherwise it serves the cache after evicting ended programmes.
 * processTonightEpg turns a fetched Epg into suggestions sorted by channel number and, under
 * epgMutex, replaces the cache and sets the expiry.
 */
package app.suggested.records

import android.util.Log
import helpers.notNullPair
import app.image.PromoState
import app.suggestion.Suggestion
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import net.soldenia.android.ui.record.suggested.viewpager.epgselection.EpgSelection
import net.soldenia.androidmobilf.R
import suggested.SuggestedRecordsPresenter
import suggested.SuggestedRecordsView
import net.soldenia.core.repository.model.Epg
import net.soldenia.core.repository.model.LiveItem
import net.soldenia.core.services.ChannelEpgService

class SuggestedEpgSelectionPresenter(
    view: SuggestedRecordsView<Suggestion.EpgSelectionSuggestion>,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : SuggestedRecordsPresenter<Suggestion.EpgSelectionSuggestion>(view) {
    /**
     * Guards cachedItems and the writes to expiresAt, since fetches and eviction can run in
     * different coroutines.
     */
    private val epgMutex = Mutex()
    private val cachedItems = mutableListOf<Suggestion.EpgSelectionSuggestion>()
    /**
     * Seconds timestamp, compared with currentTimeMillis / 1000, after which the cache is stale.
     * Null means no tonight guide is cached yet, which sends fetchTonightSuggestions to the
     * fallback fetch.
     */
    private var expiresAt: Long? = null

    fun loadSuggestedRecords(btn: EpgSelection) {
        launch(defaultDispatcher) {
            notifyIsLoading()
            // The when has no else, so adding an EpgSelection constant needs a branch here.
            val suggestions = when (btn) {
                EpgSelection.TONIGHT -> fetchTonightSuggestions()
                EpgSelection.NOW -> fetchNowSuggestions()
            }
            notifySuggestionsReady(suggestions)
        }
    }

    private suspend fun fetchNowSuggestions(): List<Suggestion.EpgSelectionSuggestion> {
        // The predicate keeps guide items ending after this instant in seconds. fetchNowEpgItems
        // fills the list in place on the IO dispatcher, and the list is returned once that call
        // completes.
        val nowSeconds = System.currentTimeMillis() / 1000
        val endsAfterNow = EndsAfterPredicate(nowSeconds)
        return mutableListOf<Suggestion.EpgSelectionSuggestion>().also { suggestions ->
            withContext(ioDispatcher) {
                fetchNowEpgItems(endsAfterNow, suggestions)
            }
        }
    }

    private suspend fun fetchTonightSuggestions(): List<Suggestion.EpgSelectionSuggestion> {
        val nowSeconds = System.currentTimeMillis() / 1000
        // The field is read once into a local, so the null check, the smart cast and the
        // comparison all see one value even if processTonightEpg reassigns it.
        val expiresAt = expiresAt
        return if (expiresAt == null) {
            val tonightEpg = withContext(ioDispatcher) {
                fetchTonightEpgFallbackCoroutine()
            }
            tonightEpg?.let { processTonightEpg(it) }
                ?: run {
                    // A missing guide shows an error but still yields an empty list, so the caller
                    // still calls notifySuggestionsReady with it.
                    notifyError(R.string.error_suggested_records_no_epg_prime)
                    Log.e(
                        "SuggestedEpgSelectionPresenter",
                        "[getSuggestedRecordsForEpgSelection]: failed to GET EPG for ${EpgSelection.TONIGHT}!"
                    )
                    emptyList()
                }
        } else if (expiresAt < nowSeconds) {
            // Reached only when the cached guide ended strictly before now; if expiresAt equals
            // nowSeconds, the cache is still served. This branch uses the refresh fetch, with the
            // same error and empty-list outcome on failure.
            val tonightEpg = withContext(ioDispatcher) {
                fetchTonightEpgCoroutine()
            }
            tonightEpg?.let { processTonightEpg(it) }
                ?: run {
                    notifyError(R.string.error_suggested_records_no_epg_prime)
                    Log.e(
                        "SuggestedEpgSelectionPresenter",
                        "[getSuggestedRecordsForEpgSelection]: failed to REFRESH EPG for ${EpgSelection.TONIGHT}!"
                    )
                    emptyList()
                }
        } else {
            // Eviction rewrites cachedItems, so it runs inside the same lock as the copy.
            epgMutex.withLock {
                evictExpired(nowSeconds)
                // A copy, so later clear/addAll calls on the cache don't change what the caller holds.
                cachedItems.toList()
            }
        }
    }

    // Drops ended entries; when only the first program has ended, the second one moves to first place
    fun evictExpired(nowSeconds: Long) {
        // Takes no lock itself; callers must hold epgMutex, as fetchTonightSuggestions does.
        cachedItems
            .mapNotNull {
                when {
                    // A null first endTime makes the let give null, which is not == true, so that
                    // entry falls through to the second-programme test.
                    it.firstProgram.endTime?.let { endTime -> endTime > nowSeconds } == true -> {
                        it
                    }

                    // Example: now 1000, first ends at 900, second ends at 1200. The entry is
                    // rebuilt with the second programme as first and no second.
                    it.secondProgram?.endTime?.let { endTime -> endTime > nowSeconds } == true -> {
                        it.secondProgram?.let { second ->
                            Suggestion.EpgSelectionSuggestion(
                                channelId = it.channelId,
                                channelNumber = it.channelNumber,
                                channelName = it.channelName,
                                locked = it.locked,
                                npvrAllowed = it.npvrAllowed,
                                channelLogoLightUrl = it.channelLogoLightUrl,
                                channelLogoDarkUrl = it.channelLogoDarkUrl,
                                firstProgram = second,
                                secondProgram = null
                            )
                        }
                    }

                    else -> {
                        // Both programmes ended, or neither has a known end, so the channel leaves
                        // the cache.
                        null
                    }
                }
            }
            .let {
                // The list is refilled in place rather than swapped, so cachedItems keeps its
                // identity.
                cachedItems.clear()
                cachedItems.addAll(it)
            }
    }

    //region: Epg processing
    suspend fun processTonightEpg(epg: Epg): List<Suggestion.EpgSelectionSuggestion> {
        val nowSeconds = System.currentTimeMillis() / 1000
        // Items with no live data or no end time count as already ended.
        val endsAfterNow = { item: LiveItem ->
            item.live?.end?.let { endTime -> endTime > nowSeconds } ?: false
        }
        // Channels come from the service as number–channel pairs, and a pair with either side null
        // is skipped.
        return ChannelEpgService.getNumbersChannels()
            .mapNotNull { (channelNumber, channel) ->
                if (channelNumber == null || channel == null) return@mapNotNull null
                // Entries are looked up by the channel id string first, then by nationalChannelId.
                // A channel with neither is dropped.
                val entries = epg.entries[channel.id.toString()]
                    ?: epg.entries[channel.nationalChannelId.toString()]
                    ?: return@mapNotNull null
                // Only items with both a start and an end can become suggestions.
                val liveItems = entries.filter { it.live?.start != null && it.live?.end != null }
                // The first item in entry order that ends after now. A channel with no such item
                // produces no suggestion.
                val epgFirstProgram = liveItems.firstOrNull { endsAfterNow(it) }
                    ?: return@mapNotNull null
                // The next item in entry order that is not equal to the first and also ends after
                // now. It is null when there is none, leaving secondProgram empty.
                val epgSecondProgram = liveItems.firstOrNull { it != epgFirstProgram && endsAfterNow(it) }
                // locked is true only when access is PromoState.Shown, and npvrAllowed is true
                // unless explicitly false. Duration prefers durationSeconds, truncated to whole
                // minutes (5430 s gives 90). Otherwise it uses end minus start (7200 s gives 120).
                // Missing pictures fall back to the channel's main placeholder.
                Suggestion.EpgSelectionSuggestion(
                    channelId = channel.id,
                    channelNumber = channelNumber,
                    channelName = channel.name,
                    locked = channel.access == PromoState.Shown,
                    npvrAllowed = channel.npvrAllowed != false,
                    channelLogoLightUrl = channel.iconLight,
                    channelLogoDarkUrl = channel.icon,
                    firstProgram = Suggestion.ProgramData(
                        channelId = channel.id,
                        diffusionId = epgFirstProgram.live?.id ?: "",
                        contentId = epgFirstProgram.live?.contentId ?: "",
                        title = epgFirstProgram.live?.title,
                        subtitle = epgFirstProgram.live?.subTitle,
                        description = epgFirstProgram.live?.let { live ->
                            live.description
                                ?: live.shortDescription
                        },
                        parentalRating = epgFirstProgram.live?.parentalRating,
                        startTime = epgFirstProgram.live?.start,
                        endTime = epgFirstProgram.live?.end,
                        durationInMinutes = epgFirstProgram.live?.durationSeconds?.let { duration ->
                            TimeUnit.SECONDS.toMinutes(duration.toLong()).toInt()
                        } ?: notNullPair(epgFirstProgram.live?.start, epgFirstProgram.live?.end)
                            ?.let { (startTime, endTime) ->
                                TimeUnit.SECONDS.toMinutes(endTime - startTime).toInt()
                            },
                        imageUrl = epgFirstProgram.pictures?.main ?: channel.placeholders?.main,
                        previewImageUrl = epgFirstProgram.pictures?.preview ?: channel.placeholders?.main,
                        genre = epgFirstProgram.live?.genre,
                        year = epgFirstProgram.live?.year,
                        casting = epgFirstProgram.live?.casting
                    ),
                    secondProgram = epgSecondProgram?.let { item ->
                        Suggestion.ProgramData(
                            channelId = channel.id,
                            diffusionId = item.live?.id ?: "",
                            contentId = item.live?.contentId ?: "",
                            title = item.live?.title,
                            subtitle = item.live?.subTitle,
                            description = item.live?.let { live ->
                                live.description
                                    ?: live.shortDescription
                            },
                            parentalRating = item.live?.parentalRating,
                            startTime = item.live?.start,
                            endTime = item.live?.end,
                            durationInMinutes = item.live?.durationSeconds?.let { duration ->
                                TimeUnit.SECONDS.toMinutes(duration.toLong()).toInt()
                            } ?: notNullPair(item.live?.start, item.live?.end)
                                ?.let { (startTime, endTime) ->
                                    TimeUnit.SECONDS.toMinutes(endTime - startTime).toInt()
                                },
                            imageUrl = item.pictures?.main ?: channel.placeholders?.main,
                            previewImageUrl = item.pictures?.preview ?: channel.placeholders?.main,
                            genre = item.live?.genre,
                            year = item.live?.year,
                            casting = item.live?.casting
                        )
                    }
                )
            }
            .sortedWith { first, second -> first.channelNumber.compareTo(second.channelNumber) }
            .also {
                // Cache and expiry change together under the lock, so the next TONIGHT call serves
                // this list until epg.end has passed.
                epgMutex.withLock {
                    cachedItems.clear()
                    cachedItems.addAll(it)
                    expiresAt = epg.end
                }
            }
    }
    //endregion
}
