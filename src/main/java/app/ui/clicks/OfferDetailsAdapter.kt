/*
 * Feeds a RecyclerView with one header row followed by one row per offer, each showing a name and
 * a logo. Position 0 becomes an OfferDetailsHeaderViewHolder built from the presenter data, and
 * later positions become ChannelViewHolders bound from offers shifted by one.
 */
package app.ui.clicks

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.content.res.Configuration
import app.image.VideoHeight
import app.ui.ViewHelpers
import app.ui.ViewHelpers.inflateView
import com.bumptech.glide.Glide
import net.soldenia.androidmobilf.R
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import ui.item.DarkLightImageUrl

class OfferDetailsAdapter(
    val presenter: OfferDetailsHeader,
    val offers: List<Pair<String, DarkLightImageUrl>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val viewTypes: Array<MultiProgramView> = MultiProgramView.values()

    override fun getItemCount(): Int = offers.size + 1

    override fun getItemViewType(position: Int): Int = when (position) {
        0 -> 0
        else -> 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header holder is filled in its constructor, so only channel rows bind here;
        // getOrNull(position - 1) maps position 1 to offers[0] and yields null for the header.
        when (holder) {
            is ChannelViewHolder -> offers.getOrNull(position - 1)?.let { (name, logoUrls) ->
                holder.logo.setImageDrawable(null)
                val glide = Glide.with(holder.itemView.context)
                // Picks the dark logo only when night mode is explicitly on; an undefined or off
                // night mode uses the light one.
                val urls = if (holder.itemView.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
                    logoUrls.darkUrl
                } else {
                    logoUrls.lightUrl
                }
                glide.loadFormattedImgUrl(FormattedImgUrl(urls, VideoHeight.H200))
                    .into(holder.logo)
                holder.title.text = name
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View types 0 and 1 index viewTypes, so they follow MultiProgramView's declaration order.
        return when (viewTypes[viewType]) {
            MultiProgramView.HEADER -> OfferDetailsHeaderViewHolder(
                presenter,
                inflateView(parent, R.layout.offer_details_header_item)
            )
            MultiProgramView.CONTENT -> ChannelViewHolder(inflateView(parent, R.layout.offer_details_item))
        }
    }
}
