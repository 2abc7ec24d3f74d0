/*
 * Compares category lines for list diffing, treating two lines as the same line when their titles
 * are equal.
 */
package app.home

import androidx.recyclerview.widget.DiffUtil
import ui.item.CategoryHorizontalItem

class CategoryLineDiffCallback : DiffUtil.ItemCallback<CategoryHorizontalItem>() {
    override fun areItemsTheSame(oldItem: CategoryHorizontalItem, newItem: CategoryHorizontalItem) =
    oldItem.title == newItem.title

    /**
     * Unequal contents lists make the line rebind with the new items.
     */
    override fun areContentsTheSame(oldItem: CategoryHorizontalItem, newItem: CategoryHorizontalItem) =
    oldItem.contents == newItem.contents
}
