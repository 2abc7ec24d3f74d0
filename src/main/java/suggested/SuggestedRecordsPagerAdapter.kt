package suggested

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import net.soldenia.android.ui.record.suggested.SuggestedRecordsActivity
import net.soldenia.android.ui.record.suggested.SuggestedRecordsTab

class SuggestedRecordsPagerAdapter(activity: SuggestedRecordsActivity) :
    FragmentStateAdapter(activity.supportFragmentManager, activity.lifecycle) {

    /**
     * One page per tab, in tab order; createFragment builds a new fragment for the tab at each
     * position.
     */
    override fun getItemCount(): Int = SuggestedRecordsTab.values().size

    override fun createFragment(position: Int): Fragment = SuggestedRecordsTab.values()[position].fragment
}
