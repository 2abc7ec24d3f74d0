/*
 * Lists the calls the screen must accept: loading state, the tile list, a coming-soon notice, a
 * subscription request, a load error and opening a portal.
 */
package app.replay.ui

import text.StringOrResId as StringOrResource

/**
 * Screen contract of the replay tab.
 */
interface ReplayView {
    fun setLoading(isLoading: Boolean)

    fun showItems(items: List<HomeReplayItem>)

    fun showComingSoon(portalName: String, messageId: Int)

    fun requestSubscription(channelId: String, item: HomeReplayItem)

    fun showLoadError(message: StringOrResource)

    fun openPortal(portalId: String?, portalName: String)
}
