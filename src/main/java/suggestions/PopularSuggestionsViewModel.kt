/*
 * Turns a popular-EPG response into suggestions for programs that have not yet ended. loadPopular
 * holds a mutex for its whole run, clears the shared suggestions list, builds each suggestion from
 * the entry's live data and its channel, adds each to that list, then stores the response's end in
 * lastEndTime.
 */
package suggestions

import app.suggestion.Suggestion.PopularSuggestion
import app.suggestion.Suggestion.ProgramData
import helpers.notNullPair
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import net.soldenia.core.repository.model.EpgPopular
import net.soldenia.core.services.ChannelEpgService
import suggested.SuggestedRecordsPresenter
import suggested.SuggestedRecordsView
import app.image.PromoState

class PopularSuggestionsViewModel(view: SuggestedRecordsView<PopularSuggestion>) : SuggestedRecordsPresenter<PopularSuggestion>(view) {
    /**
     * Serializes loadPopular so one call's clear cannot interleave with another's adds.
     */
    val mutex = Mutex()
    val suggestions = mutableListOf<PopularSuggestion>()
    /**
     * Null until a load completes.
     */
    var lastEndTime : Int? = null

    suspend fun loadPopular(epg: EpgPopular): List<PopularSuggestion> {
        return mutex.withLock {
            // Epoch seconds. An entry with no start, or ending at or before now (end 999, now
            // 1000), is dropped, since a missing end counts as 0.
            val now = System.currentTimeMillis() / 1000
            suggestions.clear()
            epg.entries
                .filter { it.live?.start != null && (it.live?.end ?: 0L) > now }
                .map { epg ->
                    // A missing channel still yields a suggestion, with empty or default channel fields
                    val channel = ChannelEpgService.getChannel(epg.live?.channelId)
                    // Minutes come from durationSeconds, truncated (150 seconds gives 2), or else
                    // from end minus start (1000 to 4600 gives 60). Both images fall back to the
                    // channel's main placeholder, and recording stays allowed when the channel is
                    // missing.
                    PopularSuggestion(
                            channelId = channel?.id ?: "",
                            channelLogoUrl = channel?.iconLight,
                            programData = ProgramData(
                                    channel?.id,
                                    epg.live?.id.orEmpty(),
                                    epg.live?.contentId.orEmpty(),
                                    epg.live?.title,
                                    epg.live?.subTitle,
                                    epg.live?.description ?: epg.live?.shortDescription,
                                    epg.live?.parentalRating,
                                    epg.live?.start,
                                    epg.live?.end,
                                    epg.live?.durationSeconds?.let { seconds -> TimeUnit.SECONDS.toMinutes(seconds.toLong()).toInt() } ?: notNullPair(epg.live?.start, epg.live?.end)?.let { (s, e) -> TimeUnit.SECONDS.toMinutes(e - s).toInt() },
                                    epg.pictures?.main ?: channel?.placeholders?.main,
                                    epg.pictures?.preview ?: channel?.placeholders?.main,
                                    epg.live?.genre,
                                    epg.live?.year,
                                    epg.live?.casting,
                            ),
                            locked = channel?.access == PromoState.Shown,
                            npvrAllowed = channel?.npvrAllowed ?: true,
                    ).also { suggestions.add(it) }
                }
                .also { lastEndTime = epg.end }
        }
    }
}
