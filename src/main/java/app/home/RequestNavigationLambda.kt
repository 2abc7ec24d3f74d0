/*
 * Sends a selected home item to the navigation action that matches its runtime type. Live items
 * start playback through the view, and record content goes to the presenter's channel update.
 * Replays and external content open through their deeplink intent, and VOD items open as a
 * program. When a needed intent cannot be obtained, presenter.requestNavigation is called with a
 * reason string.
 */
package app.home

import app.collections.util.intent
import app.home.content.ExternalContent
import config.AnalyticsTracker
import app.portal.ui.ReplayItem
import app.home.content.RecordContent
import net.soldenia.stats.EventType
import net.soldenia.stats.StatsManager
import ui.item.ContentItem
import ui.item.LiveItem
import item.VodItem

/**
 * Opens the given item selected on the home selection screen
 * @param target The item to navigate to
 * @param presenter The Home presenter
 */
internal class RequestNavigationLambda(private val target: ContentItem, private val presenter: HomeSelectionPresenter) {
    suspend operator fun invoke() {
        // Only the first matching branch runs, so an item of several listed types takes the
        // earliest one; an item of no listed type does nothing.
        when (target) {
            is LiveItem -> presenter.view.playLive(
                    target.streamUrl,
                    target.channelId,
                    target.channelNumber,
                    target.access
            )
            is RecordContent -> {
                presenter.updateChannel(target)
            }
            is ReplayItem -> {
                val deeplink = target.deeplink
                // A replay without a deeplink opens in-app, but one whose deeplink yields no
                // intent is reported to the presenter as invalid.
                if (deeplink != null) {
                    val intent = deeplink.intent
                    if (intent == null) {
                        presenter.requestNavigation("invalid deeplink", target)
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
            is ExternalContent -> target.deeplink?.intent?.let {
                // Take care of external stats event
                AnalyticsTracker.gaVideoStatsManager().onExternalEvent(
                        externalId = target.external?.id,
                        externalName = target.external?.providerName,
                        externalProgramId = target.external?.contentId,
                        externalProgramName = target.title
                )
                // Both stats events fire only once an intent exists, just before the activity
                // starts; missing external data is sent as nulls.
                StatsManager.onEvent(
                        EventType.EXTERNAL,
                        target.external?.contentId,
                        target.external?.id,
                        target.external?.channelId,
                        startTimeMs = System.currentTimeMillis()
                )
                presenter.view.startActivity(it, target)
            } ?: presenter.requestNavigation("missing or invalid deeplink", target)
        }
    }
}
