/*
 * Shows replay tiles in a RecyclerView from the mutable items list, which callers replace or edit
 * directly. Binding shows the lock icon only for locked tiles and passes both the light and dark
 * logo URLs to ViewHelpers at height H200. The view holder reports a clicked position, and that
 * position is looked up in the current items list before onItemClick is called.
 */
package app.replay.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.image.VideoHeight
import app.ui.ViewHelpers
import net.soldenia.android.databinding.ItemHomeReplayBinding

class ReplayTileAdapter(
    private val onItemClick: (HomeReplayItem) -> Unit,
) : RecyclerView.Adapter<ReplayViewHolder>() {

    var items: MutableList<HomeReplayItem> = ArrayList()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ReplayViewHolder, position: Int) {
        val item = items[position]

        holder.binding.homeItemReplayLock.visibility = if (item.lock) View.VISIBLE else View.GONE

        ViewHelpers.loadLocalizedImage(holder.binding.homeItemReplayImage,
            item.lightLogoUrl,
            item.darkLogoUrl,
            VideoHeight.H200,
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ReplayViewHolder(
        ItemHomeReplayBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        onItemClicked = { position -> onItemClick(items[position]) },
    )
}
