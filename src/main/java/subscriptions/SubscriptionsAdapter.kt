/*
 * Wraps each TvSubscription in a ChannelOffer at bind time so the offer row holder can draw it,
 * and lets ListAdapter diff new lists: rows match by id and are rebound when equals tells them
 * apart.
 */
package subscriptions

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.ViewHelpers.inflateView
import holder.ChannelOfferViewHolder
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.model.ChannelOffer
import net.soldenia.core.repository.model.TvSubscription

/**
 * The subscriptions, shown like the offers they come from: name and monthly price.
 */
class SubscriptionsAdapter(private val onItemClick: (TvSubscription) -> Unit) :
    ListAdapter<TvSubscription, ChannelOfferViewHolder<ChannelOffer>>(SubscriptionDiffCallback()) {

    /**
     * The holder hands back a position that getItem reads at click time, so the list shown at that
     * moment decides which subscription onItemClick gets.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelOfferViewHolder<ChannelOffer> =
        ChannelOfferViewHolder(inflateView(parent, R.layout.channel_offer_item)) { position ->
            onItemClick(getItem(position))
        }

    override fun onBindViewHolder(holder: ChannelOfferViewHolder<ChannelOffer>, position: Int) {
        holder.bind(ChannelOffer(getItem(position)))
    }

    private class SubscriptionDiffCallback : DiffUtil.ItemCallback<TvSubscription>() {
        override fun areItemsTheSame(oldItem: TvSubscription, newItem: TvSubscription): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: TvSubscription, newItem: TvSubscription): Boolean = oldItem == newItem
    }
}
