package app.category

import android.view.View
import net.soldenia.android.databinding.CategoryDefaultItemBinding
import app.portal.ui.ReplayItem
import ui.item.ContentItem
import ui.item.LiveItem

/**
 * A [CategoryItemViewHolder] used to display a [ContentItem].
 *
 * @param binding The [CategoryDefaultItemBinding] reflecting the design of this view holder.
 */
class DefaultItemViewHolder(private val binding: CategoryDefaultItemBinding) :
    CategoryItemViewHolder(binding.root) {
    /** A reference to the parent image view. */
    override val imageView = binding.categoryLiveItemImage
    /** A reference to the lock corner image view. */
    override val lockCorner = binding.categoryLiveLock

    /**
     * Bind the [ContentItem] to this view holder.
     *
     * @param categoryItem The [ContentItem] to be bound.
     * @param onCategoryItemClicked The click callback to be registered when an item of this holder
     * is clicked.
     */
    override fun bind(categoryItem: ContentItem, onCategoryItemClicked: (Int) -> Unit) {
        // The base bind runs first to set the click listener, image, description and lock.
        super.bind(categoryItem, onCategoryItemClicked)
        // configure progress ring
        val liveData =
            (categoryItem as? LiveItem)?.progressRingData
            // If we can't find from a LiveItem, then test ReplayItem
                ?: (categoryItem as? ReplayItem)?.progressRingData

        // A ring comes from a LiveItem first and otherwise from a ReplayItem. Any other item
        // hides it, so a reused holder never shows a stale ring.
        if (liveData != null) {
            binding.categoryLiveProgressRing.apply {
                visibility = View.VISIBLE
                // The ring is made visible before its data is set and refreshed.
                setProgressVisibility(View.VISIBLE)
                setLiveData(liveData, null)
                refreshData()
            }
        } else {
            binding.categoryLiveProgressRing.visibility = View.GONE
        }
    }
}
