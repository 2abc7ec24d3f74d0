package app.category

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.home.content.ExternalContent
import app.home.content.RecordContent
import net.soldenia.android.databinding.CategoryDefaultItemBinding
import net.soldenia.android.databinding.CategoryVodItemBinding
import net.soldenia.androidmobilf.R
import app.portal.ui.ReplayItem
import ui.item.ContentItem
import ui.item.LiveItem
import item.VodItem

/**
 * A [RecyclerView.Adapter] used to display [ContentItem] events into a [RecyclerView].
 *
 * @param onItemClicked The callback to be called when a [ContentItem] of this [adapter][CategoryAdapter] is clicked.
 */
class CategoryAdapter(private val onItemClicked: (ContentItem) -> Unit) :
    RecyclerView.Adapter<CategoryItemViewHolder>() {
    /** A reference to the [ContentItem] being held by this [adapter][CategoryAdapter]. */
    val items = mutableListOf<ContentItem>()
    /** A reference to the on position item clicked callback. */
    private val onPositionClicked: (Int) -> Unit = { position ->
        onItemClicked(items[position])
    }

    /** Returns the number of elements this [adapter][CategoryAdapter] holds. */
    override fun getItemCount(): Int = items.size

    /**
     * Returns the [view type][RecyclerView.Adapter.getItemViewType] associated with the [item][ContentItem]
     * at [position].
     *
     * @throws IllegalArgumentException If the given item type is not a [RecordContent], an [ExternalContent],
     * a [VodItem], a [LiveItem] or a [ReplayItem].
     */
    override fun getItemViewType(position: Int): Int =
        when (items[position]) {
            is RecordContent,
            is ExternalContent,
            is LiveItem,
            is ReplayItem -> R.layout.category_default_item
            is VodItem -> R.layout.category_vod_item
            else -> throw IllegalArgumentException("Unsupported item type received : ${items[position]::class.java}")
        }

    /**
     * Binds the [ContentItem] at [position] to the [holder].
     *
     * @param holder The [CategoryItemViewHolder] being bound with this [adapter][CategoryAdapter].
     * @param position The position the [ContentItem] is coming from.
     */
    override fun onBindViewHolder(holder: CategoryItemViewHolder, position: Int) {
        // The holder gets a position callback, and the item is read from items when the click
        // happens, so it follows the current list.
        holder.bind(items[position], onPositionClicked)
    }

    /**
     * Creates a new [CategoryItemViewHolder] matching the given [viewLayoutId].
     *
     * @param parent The parent view group from which this [CategoryItemViewHolder] is coming from.
     * @param viewLayoutId The view layout id to be used to inflate the [CategoryItemViewHolder].
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewLayoutId: Int): CategoryItemViewHolder {
        // Inflating from the parent's context keeps the parent's theme on the item views.
        val layoutInflater = LayoutInflater.from(parent.context)

        // View types are layout ids taken from getItemViewType. A new item type needs a matching
        // branch both there and here.
        return when (viewLayoutId) {
            // RecordContent, ExternalContent, LiveItem and ReplayItem all share this holder.
            R.layout.category_default_item -> DefaultItemViewHolder(
                CategoryDefaultItemBinding.inflate(layoutInflater, parent, false),
            )
            R.layout.category_vod_item -> VodItemViewHolder(
                CategoryVodItemBinding.inflate(layoutInflater, parent, false),
            )
            else -> throw IllegalArgumentException(
                "Invalid layout viewLayoutId received : ${parent.resources.getResourceName(viewLayoutId)}",
            )
        }
    }

    /**
     * Clears the image of the recycled holder.
     *
     * @param holder The cleared [CategoryItemViewHolder].
     */
    override fun onViewRecycled(holder: CategoryItemViewHolder) {
        // Dropping the drawable stops the old image from showing in a reused holder before its
        // next bind.
        holder.imageView.setImageDrawable(null)
    }
}
