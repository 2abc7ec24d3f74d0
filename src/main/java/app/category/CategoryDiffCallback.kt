package app.category

import androidx.recyclerview.widget.DiffUtil
import ui.item.ContentItem

/**
 * A [DiffUtil.Callback] comparing two lists of [ContentItem].
 *
 * @param oldItems The list of old items.
 * @param newItems The list of new items.
 */
class CategoryDiffCallback(private val oldItems: List<ContentItem>, private val newItems: List<ContentItem>) :
    DiffUtil.Callback() {

    /** Returns the size of the old items list. */
    override fun getOldListSize(): Int = oldItems.size

    /** Returns the size of the new items list. */
    override fun getNewListSize(): Int = newItems.size

    /**
     * Checks whether two items have the same data.
     * DiffUtil uses this information to detect if the contents of an item has changed.
     *
     * @param oldItemPosition The position of the item in the old list.
     * @param newItemPosition The position of the item in the new list which replaces the oldItem.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]

    /**
     * Called by the DiffUtil to decide whether two objects represent the same [ContentItem].
     *
     * @param oldItemPosition The position of the item in the old list.
     * @param newItemPosition The position of the item in the new list.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition].id == newItems[newItemPosition].id
}
