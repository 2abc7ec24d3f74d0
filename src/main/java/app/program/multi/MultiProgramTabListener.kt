/*
 * Reacts to tab changes on the multi-program screen: selecting a tab has the presenter returned by
 * createPresenter() show that tab's items, then logs a screen_view analytics event for the
 * matching screen, while reselecting scrolls the program list back to the top.
 */
package app.program.multi

import android.os.Bundle
import com.google.android.material.tabs.TabLayout
import analytics.DetailsScreen
import analytics.Screen
import net.soldenia.android.ui.program.multi.MultiProgramActivity
import net.soldenia.android.ui.program.multi.submenu.MultiProgramSubMenuTab

internal class MultiProgramTabListener(
    private val activity: MultiProgramActivity
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab, or one whose tag is not a MultiProgramSubMenuTab, is ignored, so no items
        // are shown and nothing is logged.
        val tabEnum = tab?.tag as? MultiProgramSubMenuTab ?: return
        activity.createPresenter().showTabItems(tabEnum, true)

        val currentScreen = when (tabEnum) {
            MultiProgramSubMenuTab.ALL -> Screen.MULTIPROGRAM_ALL
            MultiProgramSubMenuTab.LIVE -> Screen.MULTIPROGRAM_LIVE
            MultiProgramSubMenuTab.REPLAY -> Screen.MULTIPROGRAM_REPLAY
            MultiProgramSubMenuTab.COMING -> Screen.MULTIPROGRAM_INCOMING
        }
        val bundle = Bundle()
        bundle.putString("screen_name", currentScreen.value)
        bundle.putString("screen_class", DetailsScreen::class.java.simpleName)
        activity.firebaseAnalytics.logEvent("screen_view", bundle)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // Reselecting the current tab only scrolls back to the first item and does not reload the
        // items.
        activity.binding.programsListView.scrollToPosition(0)
    }
}
