package ge

import adapter.state.BaseViewHolder
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.portal.ui.UIItem
import net.soldenia.android.databinding.ReplayCatalogLineItemBinding
import playercontrols.ChannelSnapHelper

/**
 * locked is passed to the catalog adapter here; the line adapter sets it again on each bind.
 */
class ReplayCatalogLineViewHolder(
    val binding: ReplayCatalogLineItemBinding,
    locked: Boolean,
    onCatalogItemClick: (UIItem) -> Unit,
) : BaseViewHolder<LinearLayoutManager>(binding.root) {

    // catalog items adapter
    val catalogAdapter: ReplayCatalogAdapter =
        ReplayCatalogAdapter(onCatalogItemClick, locked)

    // recycler view & layout manager
    private val recyclerView: RecyclerView = binding.replayCatalogRecyclerView
    /**
     * The cast assumes the layout's RecyclerView declares a LinearLayoutManager; any other manager
     * throws at construction.
     */
    private val layoutManager: LinearLayoutManager =
        recyclerView.layoutManager as LinearLayoutManager

    override fun getRecyclerView(): RecyclerView = recyclerView
    override fun getLayoutManager(): LinearLayoutManager = layoutManager

    init {
        this.recyclerView.apply {
            // Lets the list skip re-measuring itself when its items change.
            setHasFixedSize(true)
            ChannelSnapHelper().attachToRecyclerView(this)
            adapter = catalogAdapter
        }
    }
}
