/*
 * Callbacks the home selection presenter drives: loading and error display, showing category
 * lines, and navigation to live playback, replays, programs or external activities.
 */
package app.home

import android.content.Intent
import app.portal.ui.ReplayItem
import app.image.PromoState
import ui.item.CategoryHorizontalItem
import ui.item.ContentItem
import ui.item.RecordItem
import item.VodItem

/**
 * View of the home selection screen
 */
interface HomeSelectionView {

    fun setLoading(isLoading: Boolean)

    fun showCategories(categories: List<CategoryHorizontalItem>?)

    fun showError()

    /**
     * Gets a live item's stream url, channel id, channel number and access state.
     */
    fun playLive(url: String?, channelId: String?, channelNumber: Int?, access: PromoState)

    fun showBanner(record: RecordItem?)

    fun openItem(item: ReplayItem)

    fun openProgram(program: VodItem)

    fun setLoadError(messageId: Int?, isShown: Boolean)

    fun startActivity(intent: Intent, selectedItem: ContentItem)
}
