package app.category

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * Item animator that always reuses updated view holders and posts a scroll update to a
 * [CategoryLineViewHolder] once it has an animated change.
 */
class CategoryItemAnimator : DefaultItemAnimator() {
    /**
     * Returning true makes RecyclerView rebind the same holder on change instead of creating a
     * second one for a cross-fade.
     */
    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>) = true

    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder) = true

    /**
     * Whenever an animated change occurs in the item animator, an update of its line view holder
     * scroll is posted.
     *
     * @param oldHolder The old view holder.
     * @param newHolder The new view holder.
     * @param preInfo a review of the previous view state.
     * @param postInfo a review of the new display state.
     */
    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        preInfo: ItemHolderInfo,
        postInfo: ItemHolderInfo,
    ): Boolean {
        (oldHolder as? CategoryLineViewHolder)?.let { lineHolder ->
            lineHolder.itemsRecyclerView.post {
                // The posted block may run after the holder is unbound, so it scrolls only while
                // isBound is set.
                if (lineHolder.isBound) {
                    // Offset 0 puts that position flush with the start of the list.
                    lineHolder.getLayoutManager().scrollToPositionWithOffset(lineHolder.bindingAdapterPosition, 0)
                }
            }
        }
        return super.animateChange(oldHolder, newHolder, preInfo, postInfo)
    }
}
