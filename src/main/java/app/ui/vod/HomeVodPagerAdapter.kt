package app.ui.vod

import androidx.viewpager2.adapter.FragmentStateAdapter
import net.soldenia.android.ui.main.home.vod.VodTab

class HomeVodPagerAdapter(fragment: HomeVodFragment) :
    FragmentStateAdapter(fragment.childFragmentManager, fragment.lifecycle) {

    /**
     * One page per VodTab in declaration order, built once per adapter; item count comes from this
     * list, and createFragment builds a new page for the VodTab at each position.
     */
    private val fragments = VodTab.values().map(VodTab::getFragment)

    override fun getItemCount() = fragments.size

    override fun createFragment(position: Int) = VodTab.values()[position].getFragment()
}
