package homerecord

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import net.soldenia.android.ui.main.home.record.LibraryFragmentOrder

/**
 * Pager adapter holding one records fragment per library order.
 */
class RecordPagerAdapter(
    fragment: Fragment,
    private val onLoadingChanged: (Boolean) -> Unit,
    private val onRetry: () -> Unit,
) : FragmentStateAdapter(fragment.childFragmentManager, fragment.lifecycle) {
    /**
     * One fragment per LibraryFragmentOrder value, created up front in declaration order, so a
     * pager position is an index into this list. createFragment puts each new page in its place.
     */
    private val fragments =
        LibraryFragmentOrder.values().map {
            RecordsFragment().apply {
                arguments =
                    bundleOf(
                        "PROGRAM_TYPE_ARG" to it.programType,
                        "EMPTY_LIST_TEXT_RES_ID_ARG" to it.noRecordingTextResId,
                    )
            }
        }.toMutableList()

    private val childFragmentManager = fragment.childFragmentManager

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int) =
        RecordsFragment().apply { arguments = fragments[position].arguments?.let(::Bundle) }.also { fragments[position] = it }

    /**
     * Passes the callbacks to the fragment registered in the fragment manager for this position,
     * or to the adapter's own instance when none is registered yet.
     */
    override fun onBindViewHolder(
        holder: FragmentViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // ViewPager2 tags the fragments it adds as "f" plus the item id, which by default is the
        // position. After recreation the manager holds a restored instance rather than this
        // list's, so the callbacks must reach that one.
        val fragment =
            childFragmentManager.findFragmentByTag("f$position") as? RecordsFragment
                ?: fragments[position]
        fragment.onRetry = onRetry
        fragment.onLoaded = onLoadingChanged
    }
}
