/*
 * Lists portal categories as rows, each with a title, an entry count and a horizontal catalog of
 * its entries. PersistentListAdapter calls bindItem with a saved Parcelable state, which the row
 * restores after its nested list is filled. Rows are diffed by name, so two categories with the
 * same name count as the same row.
 */
package ge

import adapter.state.PersistentListAdapter
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.portal.ui.UIItem
import app.portal.ui.UIPortalCategory
import net.soldenia.android.databinding.ReplayCatalogLineItemBinding

class ReplayCatalogLineAdapter(
    val onItemClick: (UIItem) -> Unit,
) : PersistentListAdapter<UIPortalCategory, ReplayCatalogLineViewHolder>(CatalogLineDiffCallback()) {

    /**
     * Handed to a row's catalog adapter each time the row is bound.
     */
    var locked = false

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ReplayCatalogLineViewHolder {
        val binding =
            ReplayCatalogLineItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ReplayCatalogLineViewHolder(binding, locked, onItemClick)
    }

    override fun bindItem(
        viewHolder: ReplayCatalogLineViewHolder,
        position: Int,
        state: Parcelable?,
    ) {
        val holder = viewHolder

        // get item
        val currentItem = getItem(position)

        // banner title
        holder.binding.replayCatalogTitle.text = currentItem.name
        // The count is the number of entries; for example, a category with 12 entries shows "12".
        holder.binding.replayCatalogQuantity.text = currentItem.entries.size.toString()

        // catalog adapter
        holder.catalogAdapter.locked = locked
        // locked is copied to the row's adapter before the entries are submitted, so the binds
        // that follow use the current value. The saved scroll state is restored only after this,
        // once the nested list has its items.
        holder.catalogAdapter.submitList(currentItem.entries)

        // restore state
        holder.restoreState(state)
    }

    class CatalogLineDiffCallback : DiffUtil.ItemCallback<UIPortalCategory>() {
        override fun areContentsTheSame(oldItem: UIPortalCategory, newItem: UIPortalCategory): Boolean =
            oldItem == newItem

        override fun areItemsTheSame(
            oldItem: UIPortalCategory,
            newItem: UIPortalCategory,
        ): Boolean = oldItem.name == newItem.name
    }
}
