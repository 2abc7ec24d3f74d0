/*
 * Binds each catalog line entry to a holder whose nested list shows the line's video items, with
 * one view pool shared by all lines. Scroll state saved by the parent adapter arrives in bindItem
 * and is reapplied after the line's items are submitted.
 */
package ui.vod.catalog

import android.os.Parcelable
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import adapter.state.PersistentListAdapter
import app.ui.ViewHelpers.inflateView
import app.vod.VodCatalogItem
import androidx.recyclerview.widget.DiffUtil
import cast.devices.DeviceDiffCallback
import net.soldenia.androidmobilf.R

class VodCatalogAdapter(
    private val onItemClicked: (vodItem: VodCatalogItem) -> Unit
) : PersistentListAdapter<VodCatalogLineEntry, VodCatalogLineViewHolder>(DeviceDiffCallback(3) as DiffUtil.ItemCallback<VodCatalogLineEntry>) {

    /**
     * Given to every holder this adapter creates, so nested item views can be reused across lines.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VodCatalogLineViewHolder {
        return VodCatalogLineViewHolder(
            inflateView(parent, R.layout.vod_catalog_line_item),
            recycledViewPool,
            onItemClicked
        )
    }

    override fun bindItem(holder: VodCatalogLineViewHolder, position: Int, state: Parcelable?) {
        val vodItem = getItem(position)
        holder.lineTitleView.text = vodItem.lineTitle ?: ""
        holder.quantityView.text = "${vodItem.vodItems.size}"

        // restoreState posts its restore, so it runs after this bind returns rather than during
        // it.
        holder.itemAdapter.submitList(vodItem.vodItems)
        holder.restoreState(state)
    }
}
