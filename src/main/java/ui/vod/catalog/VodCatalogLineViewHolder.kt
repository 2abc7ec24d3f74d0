/*
 * Holds one catalog line: its title, its item count and a nested list fed by its own
 * VodItemAdapter. The nested list snaps with ChannelSnapHelper and takes views from the pool given
 * by the parent adapter. It exposes that list and its layout manager so BaseViewHolder can restore
 * scroll state.
 */
package ui.vod.catalog

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.state.BaseViewHolder
import app.vod.VodCatalogItem
import net.soldenia.android.ui.views.recyclerview.NestedRecyclerView
import net.soldenia.androidmobilf.R
import playercontrols.ChannelSnapHelper
import ui.vod.item.VodItemAdapter

class VodCatalogLineViewHolder(
    itemView: View,
    pool: RecyclerView.RecycledViewPool,
    onVodItemClicked: (VodCatalogItem) -> Unit
) :
    BaseViewHolder<LinearLayoutManager>(itemView) {
    val lineTitleView: TextView = itemView.findViewById(R.id.vodCatalogLineTitle)
    val quantityView: TextView = itemView.findViewById(R.id.vodCatalogQuantity)
    val itemAdapter = VodItemAdapter(onVodItemClicked)

    private val lineRecyclerView: NestedRecyclerView =
        itemView.findViewById<NestedRecyclerView>(R.id.vodCatalogRecyclerView).apply {
            adapter = itemAdapter
            setHasFixedSize(true)

            ChannelSnapHelper().attachToRecyclerView(this)
            setRecycledViewPool(pool)
        }

    /**
     * Assumes the inflated layout already sets a LinearLayoutManager; any other manager, or none,
     * makes this cast throw.
     */
    private val lineLayoutManager = lineRecyclerView.layoutManager as LinearLayoutManager

    override fun getRecyclerView(): RecyclerView = lineRecyclerView
    override fun getLayoutManager(): LinearLayoutManager = lineLayoutManager
}
