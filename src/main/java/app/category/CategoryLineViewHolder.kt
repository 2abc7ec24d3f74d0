package app.category

import adapter.state.BaseViewHolder
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.android.databinding.CategoryLineItemBinding
import playercontrols.ChannelSnapHelper
import ui.item.ContentItem

/**
 * A [BaseViewHolder] used to display a category line.
 *
 * @param binding The [CategoryLineItemBinding] reflecting the design of this view holder.
 * @param pool The view pool shared by the items recycler view.
 * @param onCategoryItemClicked The click callback to be registered for any item of this view holder.
 */
class CategoryLineViewHolder(
    binding: CategoryLineItemBinding,
    pool: RecyclerView.RecycledViewPool,
    onCategoryItemClicked: (ContentItem) -> Unit,
) : BaseViewHolder<LinearLayoutManager>(binding.root) {
    companion object {
        private const val DEFAULT_VALUE = 0
    }
    /** A reference to the category line title text view. */
    val titleView = binding.categoryLineTitle
    /** A reference to the category line items count text view. */
    val itemsCountView = binding.categoryLineItemsCount
    /** A reference to the categories items recycler view. */
    val itemsRecyclerView: RecyclerView = binding.categoryLineItems
    /** A reference to the line view holder layout manager. */
    private val layoutManager = itemsRecyclerView.layoutManager as LinearLayoutManager
    /** Holds whether the view holder has been properly bound. */
    var isBound: Boolean = false
    /** Set once recycled: its items belong to another line, so the next bind refreshes them all. */
    var recycledForAdapter: Boolean = false
    /** A reference to the items adapter responsible for displaying the items content. */
    val adapter = CategoryAdapter(onCategoryItemClicked)

    init {
        itemsRecyclerView.apply {
            // Item changes never resize this list, so RecyclerView can skip a full relayout on
            // updates.
            setHasFixedSize(true)
            // This runs once in init. Attaching a second snap helper to the same list throws an
            // IllegalStateException.
            ChannelSnapHelper().attachToRecyclerView(this)
            // The pool is shared between lines. This works because every line adapter uses the
            // same layout ids as view types.
            setRecycledViewPool(pool)
            // Inside apply, a plain adapter would mean the RecyclerView's own property, so the
            // holder's adapter is named explicitly.
            adapter = this@CategoryLineViewHolder.adapter
        }
    }
    /** A reference to the category line recycle view. */
    override fun getRecyclerView(): RecyclerView = itemsRecyclerView

    override fun getLayoutManager() = layoutManager
}
