package app.ui.vod

import androidx.viewpager2.adapter.FragmentStateAdapter
import net.soldenia.android.ui.main.home.vod.VodTab

class HomeVodPagerAdapter(fragment: HomeVodFragment) :
    FragmentStateAdapter(fragment.childFragmentManager, fragment.lifecycle) {

    /**
     * One page per VodTab in declaration order; createFragment builds a new page for the VodTab at
     * each position.
     */
    override fun getItemCount() = VodTab.values().size

    override fun createFragment(position: Int) = VodTab.values()[position].getFragment()
}
