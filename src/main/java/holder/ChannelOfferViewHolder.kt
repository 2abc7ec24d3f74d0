package holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.kotlin.internal.CommonUtils
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.model.ChannelOffer
import app.recycler.setOnItemClickListener

/**
 * Row of the channel offer list: the offer name and its monthly price. A click passes the row's
 * position to onClick.
 */
class ChannelOfferViewHolder<T : ChannelOffer>(view: View, onClick: (Int) -> Unit) : RecyclerView.ViewHolder(view) {
    private val title: TextView = itemView.findViewById(R.id.channelOfferTitle)
    private val subtitle: TextView = itemView.findViewById(R.id.channelOfferSubtitle)

    init {
        setOnItemClickListener(onClick)
    }

    fun bind(offer: T) {
        title.text = offer.name
        subtitle.text = itemView.resources.getString(R.string.activity_offer_details_item_price, CommonUtils.centsToFloat(offer.price))
    }
}
