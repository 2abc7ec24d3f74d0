package app.replay.ui

import text.StringOrResId as StringOrResource

/**
 * Screen contract. Progress and single-item updates are addressed by HomeReplayItem id.
 */
interface ReplayView {
    fun setLoading(isLoading: Boolean)

    fun showItems(items: List<HomeReplayItem>)

    fun updateProgress(id: String, progress: Int)

    fun updateItem(id: String, item: HomeReplayItem)

    fun showPlayback(title: StringOrResource)

    fun showMessage(title: String?, message: String)
}
