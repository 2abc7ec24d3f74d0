/*
 * Binds channel suggestions to rows that show a name, a rounded image and a lock badge. The list
 * is diffed through SearchDiffCallback. Each new holder gets a ChannelClickHandler tied to this
 * adapter. That handler reads currentList at the clicked position and calls onChannelClick, so the
 * position must still be valid in the list when the click arrives.
 */
package norverix

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.image.VideoHeight
import app.suggestion.Suggestion
import com.bumptech.glide.Glide
import net.soldenia.androidmobilf.R
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import search.list.SearchDiffCallback
import app.ui.ViewHelpers.inflateView

class SuggestedChannelsAdapter(
    val onChannelClick: (Suggestion.ChannelSuggestion) -> Unit,
) : ListAdapter<Suggestion.ChannelSuggestion, SuggestedChannelViewHolder>(SearchDiffCallback(2)) {

    override fun onBindViewHolder(holder: SuggestedChannelViewHolder, position: Int) {
        val channel = getItem(position)
        holder.channelName.text = channel.channelName

        // With no image URL the image is cleared, so a recycled holder does not keep the previous
        // channel's picture; otherwise Glide loads the H200 format, center-cropped with corners
        // rounded by itemMarginSize.
        channel.channelImageUrl?.let { url ->
            Glide.with(holder.channelImage)
                .loadFormattedImgUrl(FormattedImgUrl(url, VideoHeight.H200))
                .centerCrop()
                .transform(RoundedCorners(holder.itemMarginSize))
                .into(holder.channelImage)
        } ?: holder.channelImage.setImageDrawable(null)

        // GONE rather than INVISIBLE, so unlocked rows take no space for the badge.
        holder.lockImage.visibility = if (channel.locked) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestedChannelViewHolder {
        return SuggestedChannelViewHolder(
            parent.inflateView(R.layout.suggested_records_item_channel),
            ChannelClickHandler(this),
        )
    }
}
