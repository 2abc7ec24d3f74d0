package app.category

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.image.VideoHeight
import com.bumptech.glide.Glide
import net.soldenia.android.ui.views.LockCorner
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import ui.item.ContentItem
import ui.item.LiveItem
import app.recycler.setOnItemClickListener

/**
 * A [ViewHolder][RecyclerView.ViewHolder] used to display a [ContentItem].
 *
 * @param view The item view where the [ContentItem] is displayed.
 */
abstract class CategoryItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /** A reference to the parent image view. */
    abstract val imageView: ImageView

    /** A reference to the category item lock corner. */
    abstract val lockCorner: LockCorner

    /**
     * Bind the [ContentItem] to this view holder.
     *
     * @param categoryItem The [ContentItem] to be bound.
     * @param onCategoryItemClicked The click callback to be registered when an item of this holder
     * is clicked.
     */
    open fun bind(categoryItem: ContentItem, onCategoryItemClicked: (Int) -> Unit) {
        setOnItemClickListener(onCategoryItemClicked)

        Glide.with(imageView).let { requestManager ->
            categoryItem.itemImg?.let {
                requestManager.loadFormattedImgUrl(FormattedImgUrl(it, VideoHeight.H200)).into(imageView)
            } ?: run {
                // With no image, the pending request is cleared so a recycled holder does not keep
                // the previous item's picture.
                requestManager.clear(imageView)
            }
        }
        // set item content description
        imageView.contentDescription = categoryItem.title
        // Only a LiveItem with progress ring data gives a start time. Every other item passes
        // null to the lock corner.
        val startTime = (categoryItem as? LiveItem)?.progressRingData?.start?.time
        lockCorner.applyChannelAccess(categoryItem.access, startTime)
    }
}
