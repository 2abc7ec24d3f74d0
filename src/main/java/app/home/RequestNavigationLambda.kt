package app.home

import analytics.ExternalStats
import app.portal.ui.ReplayItem
import content.ExternalContentItem
import content.RecordContentItem
import net.soldenia.stats.EventType
import net.soldenia.stats.StatsManager
import ui.item.ContentItem
import ui.item.LiveItem
import item.VodItem
import util.toIntent

/**
 * Opens the given item selected on the home selection screen
 * @param target The item to navigate to
 * @param presenter The Home presenter
 */
internal class RequestNavigationLambda(private val target: ContentItem, private val presenter: HomeSelectionPresenter) {
    suspend operator fun invoke() {
        // Items matching no branch are ignored without error.
        when (target) {
            is LiveItem -> presenter.view.showRecordDialog(
                    target.streamUrl,
                    target.channelId,
                    target.channelNumber,
                    target.access
            )
            is RecordContentItem -> {
                presenter.consumeRecordNavigation(target)
            }
            is ReplayItem -> {
                val deeplink = target.deeplink
                // Replays with a deeplink open through an intent. Those without one fall back to
                // the in-app screen.
                if (deeplink != null) {
                    val intent = deeplink.toIntent()
                    if (intent == null) {
                        // An unparsable deeplink is reported rather than silently dropped.
                        presenter.reportNavigationError("invalid deeplink", target)
                    } else {
                        presenter.view.startActivity(intent, target)
                    }
                } else {
                    presenter.view.openItem(target)
                }
            }
            is VodItem -> {
                presenter.view.openProgram(target)
            }
            is ExternalContentItem -> target.deeplink?.toIntent()?.let {
                // Take care of external stats event
                ExternalStats.getInstance().onExternalEvent(
                        identifier = target.identifier,
                        partner = target.partner,
                        externalId = target.externalId,
                        externalKind = target.externalKind
                )
                // Both stats events are sent only when the deeplink yields an intent, and before
                // the activity starts.
                StatsManager.onEvent(
                        EventType.EXTERNAL,
                        target.identifier,
                        target.externalId,
                        target.label,
                        timestamp = System.currentTimeMillis()
                )
                // A missing deeplink and an unparsable one both end in the same error report.
                presenter.view.startActivity(it, target)
            } ?: presenter.reportNavigationError("missing or invalid deeplink", target)
        }
    }
}
