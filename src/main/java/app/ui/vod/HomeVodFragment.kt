/*
 * Shows a tabbed video-on-demand screen. A ViewPager2 gets one page per VodTab from
 * HomeVodPagerAdapter, and a TabLayoutMediator ties the tab strip to the pager, labelling each tab
 * with its VodTab title.
 */
package app.ui.vod

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import net.soldenia.android.databinding.FragmentHomeVodBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.android.ui.main.home.vod.VodTab
import net.soldenia.androidmobilf.R

class HomeVodFragment : Fragment(R.layout.fragment_home_vod) {
    private val binding: FragmentHomeVodBinding by viewBinding()


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter is set before attach() below, because the mediator builds its tabs from the
        // adapter's item count.
        binding.fragmentHomeVodViewPager.adapter = HomeVodPagerAdapter(this)

        val tabs = VodTab.values()

        // Position indexes VodTab.values() in the same order the adapter uses, so tab 0 shows the
        // first VodTab's title.
        TabLayoutMediator(
            binding.fragmentHomeVodTabLayout,
            binding.fragmentHomeVodViewPager
        ) { tab, position ->
            tab.text = getString(tabs[position].titleTextResId)
        }.attach()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
