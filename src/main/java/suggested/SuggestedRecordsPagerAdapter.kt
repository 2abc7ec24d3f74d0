package suggested

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import net.soldenia.android.ui.record.suggested.SuggestedRecordsActivity
import net.soldenia.android.ui.record.suggested.SuggestedRecordsTab

class SuggestedRecordsPagerAdapter(activity: SuggestedRecordsActivity) :
    FragmentStateAdapter(activity.supportFragmentManager, activity.lifecycle) {

    /**
     * One fragment per tab, created once in tab order. createFragment returns these same instances
     * rather than new ones.
     */
    val fragments = SuggestedRecordsTab.values().map { it.fragment }

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
