/*
 * Shows language choices as text rows with a check icon that is opaque only for the selected item.
 * Selection lives both in each item's mutable isSelected flag and in selectedItem. Submitting a
 * list adopts its first selected item, and setSelectedItem clears the old flag, sets the new one
 * and rebinds both rows. Clicks reach onItemClick only for an item other than the current
 * selection.
 */
package app.language

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

internal class LanguageAdapter(private val onItemClick: (LanguageData) -> Unit) :
    ListAdapter<LanguageData, LanguageViewHolder>(DiffCallback()) {
    private var selectedItem: LanguageData? = null

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        getItem(position).let { language ->
            holder.label.text = language.asText(holder.itemView.context)
            holder.checkIcon?.alpha = if (language.isSelected) 255 else 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        return LanguageViewHolder(TextView(parent.context)) { position ->
            val language = getItem(position)
            // This is an identity check, so tapping the already selected item does nothing.
            if (language !== selectedItem) {
                onItemClick(language)
            }
        }
    }

    override fun submitList(list: MutableList<LanguageData>?) {
        list?.let { selectFirstSelected(it) }
        super.submitList(list)
    }

    override fun submitList(list: MutableList<LanguageData>?, commitCallback: Runnable?) {
        list?.let { selectFirstSelected(it) }
        super.submitList(list, commitCallback)
    }

    fun selectFirstSelected(list: List<LanguageData>) {
        // If no item is flagged, the selection is cleared.
        setSelectedItem(list.firstOrNull { it.isSelected })
    }

    fun setSelectedItem(item: LanguageData?) {
        selectedItem?.let {
            it.isSelected = false
            // Rows not in currentList, with index -1, are not rebound.
            currentList.indexOf(it).takeIf { it != -1 }?.let { notifyItemChanged(it) }
        }
        item?.let {
            it.isSelected = true
            currentList.indexOf(it).takeIf { it != -1 }?.let { notifyItemChanged(it) }
        }
        selectedItem = item
    }

    private class DiffCallback : DiffUtil.ItemCallback<LanguageData>() {
        override fun areItemsTheSame(oldItem: LanguageData, newItem: LanguageData): Boolean {
            // Two items count as the same row when both wrap the very same data object.
            return oldItem.data === newItem.data
        }

        override fun areContentsTheSame(oldItem: LanguageData, newItem: LanguageData): Boolean {
            return oldItem.isSelected == newItem.isSelected
        }
    }
}
