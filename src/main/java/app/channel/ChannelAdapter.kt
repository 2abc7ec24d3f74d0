/*
 * Shows channel items in a RecyclerView list through a ListAdapter. Each holder's click and
 * long-click callbacks look up the item at the event's position when the event fires. Binding is
 * posted on the holder's handler after a short delay, and any bind still waiting is cancelled when
 * the holder is rebound or recycled.
 */
package app.channel

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.ViewHelpers.inflateView
import cast.devices.DeviceDiffCallback
import com.bumptech.glide.Glide
import net.soldenia.androidmobilf.R
import app.ui.ViewHelpers.isContextValid

/**
 * The grid (list) adapter
 */
class ChannelAdapter(
    private val onItemClick: (channelItem: ChannelItem) -> Unit,
    private val onItemLongClick: (channelItem: ChannelItem, position: Int) -> Unit,
) : ListAdapter<ChannelItem, ChannelViewHolder>(DeviceDiffCallback(1) as DiffUtil.ItemCallback<ChannelItem>) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        return ChannelViewHolder(
            itemView = inflateView(parent, R.layout.channel_item),
            onAttach = { position -> onItemClick(getItem(position)) },
            onItemSelected = { position -> onItemLongClick(getItem(position), position) }
        )
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        val item = getItem(position)
        // cancel any pending binds
        if (holder.bindPending) holder.handler.removeCallbacksAndMessages(null)
        // The bind runs 50 ms later, so a holder rebound quickly during a scroll only runs its
        // newest posted bind, because the older one was removed just above.
        holder.handler.postDelayed(ChannelBindRunnable(holder, item), 50)
        holder.bindPending = true
    }

    override fun onViewRecycled(holder: ChannelViewHolder) {
        // Glide is only cleared when the context check passes.
        if (holder.itemView.context?.isValidForGlide() == true) {
            Glide.with(holder.channelImage).clear(holder.channelImage)
        }
        holder.numberLabel.text = ""
        holder.titleLabel.text = ""
        holder.subtitleLabel.text = ""
        holder.progressRing.stopProgress()
        // Removing the posted bind stops a late runnable from filling a recycled holder with the
        // old item.
        holder.handler.removeCallbacksAndMessages(null)
        holder.bindPending = false
    }
}
