/*
 * Keeps the row's views from the binding and reports taps by adapter position to onItemClick. It
 * also precomputes a 10dp pixel value, which SearchAdapter passes as the image placeholder.
 */
package search.list

import androidx.recyclerview.widget.RecyclerView

import messages.ToastUtils

import net.soldenia.android.databinding.SearchItemBinding

import app.recycler.setOnItemClickListener

class SearchItemViewHolder(
    binding: SearchItemBinding,
    onItemClick: (Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    val image = binding.searchItemImage
    val liveProgressRing = binding.searchItemLiveProgressRing
    val lockCorner = binding.searchItemLockImage
    val title = binding.searchItemTitle
    val subtitle = binding.searchItemSubtitle
    val multiContentTypeLabel = binding.searchItemMultiContentTypeLabel
    val flag = binding.searchItemFlag

    /**
     * 10dp is converted to pixels and truncated, e.g. 20 at density 2.
     */
    val cornerRadius = ToastUtils.dpToPx(
        itemView.context, 10F
    ).toInt()

    init {
        // Handle click listener
        setOnItemClickListener(onItemClick)
    }
}
