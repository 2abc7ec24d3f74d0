/*
 * Shows channel offers in a RecyclerView. Each row is inflated from channel_offer_item and bound
 * to the offer at its position, and a tap is reported as the tapped offer. Submitted lists are
 * diffed by matching offers on id and comparing their contents by equality.
 */
package app.channel.subscription

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.ViewHelpers.inflateView
import holder.ChannelOfferViewHolder
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.model.ChannelOffer

class ChannelOfferAdapter(private val onItemClick: (ChannelOffer) -> Unit) :
    ListAdapter<ChannelOffer, ChannelOfferViewHolder<ChannelOffer>>(ChannelOfferDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelOfferViewHolder<ChannelOffer> {
        val view = inflateView(parent, R.layout.channel_offer_item)
        // The holder reports a position, and the offer is looked up only at click time, so it
        // comes from the list current at that moment.
        return ChannelOfferViewHolder(view) { position ->
            onItemClick(getItem(position))
        }
    }

    override fun onBindViewHolder(holder: ChannelOfferViewHolder<ChannelOffer>, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Diff callback for channel offers
     */
    private class ChannelOfferDiffCallback : DiffUtil.ItemCallback<ChannelOffer>() {
        override fun areItemsTheSame(oldItem: ChannelOffer, newItem: ChannelOffer): Boolean = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: ChannelOffer, newItem: ChannelOffer): Boolean = oldItem == newItem
    }
}
