/*
 * Logs a program-detail hit for a replay item, then, on the presenter's main dispatcher, turns
 * that item into a ReplayProgram and hands it to the view. The outer run is a suspend function, so
 * it must be called from a coroutine. The nested Publish does the mapping and the view call. When
 * the portal override is non-null, it replaces the item's own portal id.
 */
package program.presenter

import app.image.PromoState
import app.portal.ui.ReplayItem
import app.search.model.ProgramItem
import kotlinx.coroutines.withContext
import net.soldenia.stats.EventType
import net.soldenia.stats.ProgramType
import net.soldenia.stats.StatsManager

internal class ReplayContentJob(
    private val item: ReplayItem,
    private val presenter: ProgramPresenter,
    private val portalIdOverride: String?
) {
    suspend fun run() {
        StatsManager.onEvent(
            EventType.HIT_PROGRAM_DETAIL,
            item.contentId,
            item.id,
            programType = ProgramType.REPLAY
        )

        // The stats event above runs in the caller's context, and only the view update is moved
        // onto the presenter's main dispatcher.
        withContext(presenter.mainDispatcher) {
            Publish(
                presenter,
                item,
                portalIdOverride
            ).run()
        }
    }

    internal class Publish(
        private val presenter: ProgramPresenter,
        private val item: ReplayItem,
        private val portalIdOverride: String?
    ) {
        fun run() {
            val promoState = item.access
            val progressRingData = item.progressRingData

            // Access of Shown, or any Promos access, gives the single action UNLOCK. Any other
            // access state gives PLAY, so the list always holds exactly one action.
            val canUnlock = promoState == PromoState.Shown || item.access is PromoState.Promos
            val actions = listOf(
                if (canUnlock) ProgramItem.ProgramAction.UNLOCK else ProgramItem.ProgramAction.PLAY
            )
            presenter.view.showProgram(
                ProgramItem.ReplayProgram(
                    id = item.id,
                    channelId = item.channelId,
                    imageUrl = item.itemImg,
                    title = item.title,
                    subtitle = item.subTitle,
                    description = item.description,
                    genre = item.genre,
                    year = item.year,
                    casting = item.casting,
                    parentalRating = item.parentalRating,
                    channelName = item.channelName,
                    channelLogoUrl = progressRingData.logoUrl,
                    channelRingColor = progressRingData.ringColor,
                    access = promoState,
                    actions = actions,
                    durationSeconds = item.durationSeconds,
                    firstAirDate = item.firstAirDate,
                    portalId = portalIdOverride ?: item.portalId,
                    broadcastChannelId = item.broadcastChannelId,
                    mediametrieContentData = item.mediametrieContentData
                )
            )
        }
    }
}
