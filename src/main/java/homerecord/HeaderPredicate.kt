package homerecord

import net.soldenia.androidmobilf.R

/**
 * A predicate that determines whether or not an item is a header (or must be stick to the top of the screen)
 */
class HeaderPredicate(private val adapter: RecordAdapter) : (Int) -> Boolean {
    override fun invoke(position: Int): Boolean {
        // Positions outside the list are never headers, including -1, which RecyclerView uses for
        // no position.
        if (position >= 0 && position < adapter.itemCount) {
            val type = adapter.getItemViewType(position)
            return type == R.layout.item_record_header
        }
        return false
    }
}
