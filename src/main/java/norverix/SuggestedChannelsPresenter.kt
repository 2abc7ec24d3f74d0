/*
 * Builds the channel suggestions list off the main thread and sends it to the view. The view gets
 * a loading notification first and the ready list after it.
 */
package norverix

import app.image.PromoState
import app.suggestion.Suggestion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.soldenia.core.services.ChannelEpgService
import suggested.SuggestedRecordsPresenter
import suggested.SuggestedRecordsView

class SuggestedChannelsPresenter(
    view: SuggestedRecordsView<Suggestion.ChannelSuggestion>,
) : SuggestedRecordsPresenter<Suggestion.ChannelSuggestion>(view) {

    fun getChannels() {
        launch(Dispatchers.IO) {
            notifyIsLoading()
            // Channels whose name is null or empty are dropped, so the ?: "" below never takes
            // effect. A channel counts as locked when its access is PromoState.Shown. A null
            // npvrAllowed counts as allowed.
            val channels = ChannelEpgService.getChannels().filter { it.name.isNullOrEmpty().not() }
                .map {
                    Suggestion.ChannelSuggestion(
                        it.id, it.name ?: "", it.placeholder?.main,
                        it.access == PromoState.Shown, it.npvrAllowed ?: true
                    )
                }
            notifySuggestionsReady(channels)
        }
    }
}
