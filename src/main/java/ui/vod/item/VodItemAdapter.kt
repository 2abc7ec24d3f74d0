/*
 * Picks a row layout per item from its VodCollectionLayout, binds the picture (and a title on
 * banner rows) and lets ListAdapter diff new lists. The layout ordinal travels as the view type
 * from getItemViewType to onCreateViewHolder, and a null title marks a row without text.
 */
package ui.vod.item

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.recycler.setOnItemClickListener
import app.ui.ViewHelpers.inflateView
import app.vod.VodCatalogItem
import com.bumptech.glide.Glide
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.model.VodCollectionLayout

/**
 * Items of one VOD catalog line, drawn by the line's layout: portrait or landscape pictures, or a
 * banner with its title. A click hands the item to onVodItemClicked.
 */
class VodItemAdapter(private val onVodItemClicked: (VodCatalogItem) -> Unit) :
    ListAdapter<VodCatalogItem, VodItemAdapter.VodItemViewHolder>(VodItemDiff) {

    override fun getItemViewType(position: Int) = getItem(position).layout.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VodItemViewHolder {
        // values()[viewType] turns the ordinal back into the layout; any layout besides PORTRAIT
        // and LANDSCAPE gets the banner row.
        val holder = when (VodCollectionLayout.values()[viewType]) {
            VodCollectionLayout.PORTRAIT -> inflateView(parent, R.layout.vod_catalog_portrait_item).let {
                VodItemViewHolder(it, it.findViewById(R.id.vodItemPortraitImage), null)
            }
            VodCollectionLayout.LANDSCAPE -> inflateView(parent, R.layout.vod_catalog_landscape_item).let {
                VodItemViewHolder(it, it.findViewById(R.id.vodItemLandscapeImage), null)
            }
            else -> inflateView(parent, R.layout.vod_catalog_banner_item).let {
                VodItemViewHolder(it, it.findViewById(R.id.vodBannerImage), it.findViewById(R.id.vodBannerTitle))
            }
        }
        // The position is resolved at click time, so the list shown then decides the item.
        holder.setOnItemClickListener { position -> onVodItemClicked(getItem(position)) }
        return holder
    }

    override fun onBindViewHolder(holder: VodItemViewHolder, position: Int) {
        val item = getItem(position)
        // Only banner holders have a title: the VOD's title, else the portal's name, else empty
        // when both are null.
        holder.title?.text = item.vod?.title ?: item.portal?.name
        Glide.with(holder.image).load(item.imageUrl).into(holder.image)
    }

    class VodItemViewHolder(view: View, val image: ImageView, val title: TextView?) : RecyclerView.ViewHolder(view)

    private object VodItemDiff : DiffUtil.ItemCallback<VodCatalogItem>() {
        /**
         * Same row when the vod, group and portal ids all match, two nulls counting as equal;
         * equals then decides a rebind.
         */
        override fun areItemsTheSame(oldItem: VodCatalogItem, newItem: VodCatalogItem) =
            oldItem.vod?.id == newItem.vod?.id && oldItem.group?.id == newItem.group?.id && oldItem.portal?.id == newItem.portal?.id

        override fun areContentsTheSame(oldItem: VodCatalogItem, newItem: VodCatalogItem) = oldItem == newItem
    }
}
