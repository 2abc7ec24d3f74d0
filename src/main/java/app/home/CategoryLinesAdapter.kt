/*
 * Shows a vertical list of category lines, each bound to a holder that owns a nested adapter of
 * content items, with taps forwarded to the listener. A single RecycledViewPool is handed to every
 * holder this adapter creates. bindItem fills the title and item count and replaces the nested
 * items. It diffs old against new items, or does a full refresh when the holder was just recycled.
 * Afterwards it restores the line's saved state. onViewRecycled sets the flag that picks the full
 * refresh.
 */
package app.home

import adapter.state.BaseViewHolder
import adapter.state.PersistentListAdapter
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.category.CategoryDiffCallback
import app.category.CategoryLineViewHolder
import net.soldenia.android.databinding.CategoryLineItemBinding
import net.soldenia.androidmobilf.R
import ui.item.CategoryHorizontalItem
import ui.item.ContentItem

class CategoryLinesAdapter(private val listener: (ContentItem) -> Unit) : PersistentListAdapter<CategoryHorizontalItem, CategoryLineViewHolder>(
        CategoryLineDiffCallback()) {
    /**
     * Created once per adapter and passed to each holder, so all lines receive the same pool
     * instance.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            CategoryLineItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).let {
                CategoryLineViewHolder(it, recycledViewPool, listener)
            }

    /**
     * Starts tracking the scroll state of these lines; a line keeps a state saved earlier.
     */
    fun addValues(lines: List<CategoryHorizontalItem>?) {
        // A line already tracked keeps its saved state, a new line gets a null entry, and a null
        // list changes nothing.
        lines?.forEach { if (it !in savedStates) savedStates[it] = null }
    }

    override fun onViewRecycled(holder: CategoryLineViewHolder) {
        super.onViewRecycled(holder)
        // After recycling, the holder's nested items belong to whatever line it showed before, so
        // bindItem skips diffing them against the new line and calls notifyDataSetChanged instead.
        holder.recycledForAdapter = true
    }

    override fun bindItem(holder: CategoryLineViewHolder, position: Int, state: Parcelable?) {
        holder.run {
            val categoryLine = getItem(position)

            // set the title
            categoryLine.title.also {
                titleView.text = it
                titleView.contentDescription = titleView.resources.getString(
                        R.string.home_selection_line_title_a11y,
                        it
                )
            }

            // setup the items count
            categoryLine.contents.size.also {
                itemsCountView.text = it.toString()
                itemsCountView.contentDescription = itemsCountView.resources.getString(
                        R.string.home_selection_line_item_count_a11y,
                        it
                )
            }

            // update contents
            val hasBeenRecycled = recycledForAdapter
            // reset the recycled flag
            recycledForAdapter = false

            val newCategories = categoryLine.contents
            // For example, a holder rebound to the same line after an update diffs 5 old items
            // against 6 new and dispatches one insert. A recycled holder gets null here and takes
            // the full refresh below.
            val diff = if (hasBeenRecycled) null
                    else DiffUtil.calculateDiff(CategoryDiffCallback(adapter.items, newCategories))
            // The list is replaced in place only after the diff is computed, because the diff
            // reads the old items; clearing first would compare against an empty list.
            adapter.items.run {
                clear()
                addAll(newCategories)
            }
            diff?.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
                    ?: adapter.notifyDataSetChanged()

            // restore the saved state (if any)
            restoreState(state)
        }
    }
}
