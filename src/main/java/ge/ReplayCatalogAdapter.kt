/*
 * Shows a row of replay catalog items as image tiles with rounded corners and an optional lock
 * overlay, and passes each tap on with the tapped item. View holders get the click callback and
 * the current locked flag when they are created. Each bind then applies the lock visibility again
 * and reloads the image through Glide. Diffing treats two items as the same only when both are
 * ReplayItem or both are UICollectionItem and their ids match.
 */
package ge

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.image.VideoHeight
import app.portal.ui.ReplayItem
import app.portal.ui.UICollectionItem
import app.portal.ui.UIItem
import com.bumptech.glide.Glide
import net.soldenia.android.databinding.ReplayCatalogItemBinding
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class ReplayCatalogAdapter(
    val onItemClick: (UIItem) -> Unit,
    var locked: Boolean,
) : ListAdapter<UIItem, ReplayCatalogItemViewHolder>(CatalogItemDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        // The view type is the item type's ordinal, but onCreateViewHolder ignores it, so every
        // type uses the same layout.
        return getItem(position).itemType.ordinal
    }

    override fun onBindViewHolder(holder: ReplayCatalogItemViewHolder, position: Int) {
        if (itemCount != 0) {
            holder.binding.lock.visibility = if (locked) View.VISIBLE else View.GONE
            // image
            val itemImg = getItem(position).itemImg
            // Clearing the drawable first stops a recycled holder from showing the previous item's
            // image while the new load runs.
            holder.binding.image.setImageDrawable(null)
            val requestManager = Glide.with(holder.binding.image)
            val imgUrlRequest = itemImg?.let { img ->
                requestManager.loadFormattedImgUrl(
                    FormattedImgUrl(img, VideoHeight.H200)
                ).transform(
                    CenterCrop(),
                    RoundedCorners(8)
                ).into(holder.binding.image)
            }
            // With no image URL nothing is loaded, so any request still tied to this view is
            // cleared and an earlier item's image cannot land here later.
            if (imgUrlRequest == null) {
                requestManager.clear(holder.binding.image)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ReplayCatalogItemViewHolder {
        val binding =
            ReplayCatalogItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The item is looked up by position when the click happens, so it matches the current list
        // rather than the list at creation.
        return ReplayCatalogItemViewHolder(binding, locked) { position ->
            onItemClick(getItem(position))
        }
    }

    class CatalogItemDiffCallback : DiffUtil.ItemCallback<UIItem>() {

        override fun areContentsTheSame(oldItem: UIItem, newItem: UIItem): Boolean =
            oldItem == newItem

        override fun areItemsTheSame(oldItem: UIItem, newItem: UIItem): Boolean {
            // Items of different kinds, or of any other UIItem type, never match, so DiffUtil
            // treats them as a removal plus an insertion rather than a change.
            return when {
                oldItem is ReplayItem && newItem is ReplayItem -> {
                    oldItem.id == newItem.id
                }
                oldItem is UICollectionItem && newItem is UICollectionItem -> {
                    oldItem.id == newItem.id
                }
                else -> false
            }
        }
    }
}
