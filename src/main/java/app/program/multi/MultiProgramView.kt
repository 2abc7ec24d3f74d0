package app.program.multi

import app.search.model.MultiProgramItem
import app.search.model.ProgramItem
import net.soldenia.android.ui.program.multi.submenu.MultiProgramSubMenuTab
import garveza.ProgramNavigator

/**
 * This extends ProgramNavigator, so implementers also provide its navigation members.
 */
interface MultiProgramView: ProgramNavigator {
    /**
     * Show loader
     */
    fun setLoading(isLoading: Boolean)

    /**
     * Show Empty state
     */
    fun showEmptyState()

    /**
     * Show Available Multi Channel list
     */
    fun showChannels(channelList: List<ProgramItem>, scrollTop: Boolean)

    /**
     * Get the selected tab in MultiProgramActivity
     */
    fun getSelectedTab(): MultiProgramSubMenuTab

    fun showGenericError()
    fun showNoContentAndFinish()
    fun showEntry(entry: MultiProgramItem)
}
