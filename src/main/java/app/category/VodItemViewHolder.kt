package app.category

import net.soldenia.android.databinding.CategoryVodItemBinding

/**
 * A [CategoryItemViewHolder] used to display a [VodItem].
 *
 * @param binding The [CategoryVodItemBinding] reflecting the design of this view holder.
 */
class VodItemViewHolder(binding: CategoryVodItemBinding) : CategoryItemViewHolder(binding.root) {
    /** A reference to the parent image view. */
    override val imageView = binding.categoryVodItemImage
    /** A reference to the lock corner image view. */
    override val lockCorner = binding.categoryVodItemLock
}
