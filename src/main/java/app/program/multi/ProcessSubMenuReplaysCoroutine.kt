/*
 * Fills the sub-menu from one collection item's programs. Every program becomes a replay item
 * placed under the ALL tab, and every other tab is set to an empty list. The ALL tab is then shown
 * on the main dispatcher.
 */
package app.program.multi

import app.image.PromoState
import kotlinx.coroutines.withContext
import messages.ToastUtils
import net.soldenia.androidmobilf.R
import app.search.model.ProgramItem
import net.soldenia.android.ui.program.multi.submenu.MultiProgramSubMenuTab
import app.portal.ui.UICollectionItem

suspend fun processSubMenuReplaysCoroutine(item: UICollectionItem, presenter: MultiProgramPresenter, replayPortalId: String?) {
    val allTabItems = ArrayList<ProgramItem>()
    val replays = item.programs
    if (replays != null) {
        // Each replay's action depends on the item's access, not the replay's own. Shown or any
        // Promos state gives UNLOCK, and anything else gives PLAY.
        allTabItems.addAll(replays.map { replay ->
            val singleAction: List<ProgramItem.ProgramAction> = ToastUtils.singleAction(if (item.access == PromoState.Shown || item.access is PromoState.Promos) ProgramItem.ProgramAction.UNLOCK else ProgramItem.ProgramAction.PLAY)
            // When replayPortalId is non-null, it replaces every replay's own portalId.
            ProgramItem.ReplayProgram(replay.id, replay.channelId, replay.itemImg, replay.title, replay.subTitle, replay.description, replay.genre, replay.year, replay.casting, replay.parentalRating, item.channelName, item.logo, null as String?, item.access, R.string.replay, singleAction, false, replay.durationSeconds, replay.firstAirDate, replayPortalId ?: replay.portalId, replay.broadcastChannelId, replay.mediametrieContentData)
        })
    }
    // Unlike the content path, this overwrites LIVE, REPLAY and COMING with empty lists.
    for (multiProgramSubMenuTab in MultiProgramSubMenuTab.values()) {
        presenter.subMenuItems.put(multiProgramSubMenuTab, when (multiProgramSubMenuTab) {
            MultiProgramSubMenuTab.ALL -> allTabItems
            else -> emptyList()
        })
    }
    // ALL is shown no matter which tab the view has selected.
    withContext(presenter.mainDispatcher) { presenter.showTabItems(MultiProgramSubMenuTab.ALL, false) }
}
