/*
 * Binds search results into list rows and hands the tapped result back through onItemClick.
 * SearchDiffCallback with type 0 decides which rows changed, by dataQueryId and contentType.
 * onBindViewHolder sets some views only when the item has data, such as the image, flag, live ring
 * and subtitle. onViewRecycled therefore resets those views, so a reused row never keeps the
 * previous item's content.
 */
package search.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import app.channel2.LiveProgressRingData
import app.image.VideoHeight
import app.kotlin.internal.CommonUtils
import app.ui.ViewHelpers.loadImageWithTransform

import net.soldenia.android.databinding.SearchItemBinding
import net.soldenia.androidmobilf.R
import net.soldenia.core.model.FormattedImgUrl

import search.SearchResultItem

import helpers.tripleOfNotNull
import app.ui.ViewHelpers.setTextOrHide

class SearchAdapter(
    val onItemClick: (SearchResultItem) -> Unit,
) : ListAdapter<SearchResultItem, SearchItemViewHolder>(
    SearchDiffCallback<SearchResultItem>(0)
) {
    override fun onBindViewHolder(holder: SearchItemViewHolder, position: Int) {
        val item = getItem(position)

        // Load image if present
        val imageUrl = item.imageUrl
        // With a null URL no load is started; the image stays empty because onViewRecycled cleared
        // it earlier.
        if (imageUrl != null) {
            loadImageWithTransform(
                imageView = holder.image,
                formattedImgUrl = FormattedImgUrl(
                    imageUrl,
                    VideoHeight.H200,
                ),
                placeholder = holder.cornerRadius,
            )
        }

        // Check access first
        holder.lockCorner.applyChannelAccess(
            channelAccess = item.access,
            expiry = item.programStartEndTimestamps?.run { first ?: 0L }?.times(1000L) ?: 0L
        )

        // Update texts
        holder.title.text = item.title

        // If it's a live, show progress ring
        var hasTimeStamps = false
        // The live branch runs only when a triple is returned. In it, first is the logo URL,
        // second the start and third the end; the latter two also feed the subtitle times.
        val programTimeStamps = tripleOfNotNull(
            item.channelLogoUrl,
            item.programStartEndTimestamps?.first,
            item.programStartEndTimestamps?.second,
        )
        if (programTimeStamps != null) {
            // Show progress ring
            holder.liveProgressRing.setProgressVisibility(View.VISIBLE)
            holder.liveProgressRing.setLiveData(
                LiveProgressRingData(
                    start = CommonUtils.toDate(programTimeStamps.second),
                    end = CommonUtils.toDate(programTimeStamps.third),
                    logoUrl = programTimeStamps.first,
                    ringColor = item.channelRingColor,
                ),
                null
            )
            // Refresh comes after setLiveData so the ring draws from the new start, end and logo.
            holder.liveProgressRing.refreshData()

            // Start ring state and visibility
            holder.liveProgressRing.visibility = View.VISIBLE

            // Update subtitle content
            holder.subtitle.text = holder.subtitle.resources.getString(
                R.string.search_live_content_subtitle,
                CommonUtils.formatShortTime(programTimeStamps.second),
                CommonUtils.formatShortTime(programTimeStamps.third),
            )
            holder.subtitle.visibility = View.VISIBLE
            hasTimeStamps = true
        }
        // The content type label is set only for non-live rows; live rows keep the GONE state from
        // onViewRecycled.
        if (hasTimeStamps.not()) {
            // Not a live, so update the multi content type tag
            holder.multiContentTypeLabel.setTextOrHide(item.multiContentTypeLabel)
        }

        // Update flag tag is present
        val flagRes = item.flag
        // The flag is shown only for a non-null resource; onViewRecycled hides it again.
        if (flagRes != null) {
            holder.flag.setText(flagRes)
            holder.flag.visibility = View.VISIBLE
        }
    }

    /**
     * The click lambda looks the item up by position when the tap happens, so it returns the
     * current list's entry, not the one bound at creation.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SearchItemViewHolder {
        // Create binding
        val appGridItemBinding = SearchItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Create viewholder
        return SearchItemViewHolder(
            binding = appGridItemBinding,
        ) { position ->
            onItemClick(getItem(position))
        }
    }

    /**
     * These resets undo the views that onBindViewHolder sets only conditionally: flag, subtitle,
     * label and ring.
     */
    override fun onViewRecycled(holder: SearchItemViewHolder) {
        // Clear the image view before reuse
        com.bumptech.glide.Glide.with(holder.image).clear(holder.image)

        // Reset image
        holder.image.setImageDrawable(null)

        // Clear progress ring
        holder.liveProgressRing.visibility = View.GONE

        // Clear texts
        holder.title.text = null
        holder.subtitle.text = null
        holder.subtitle.visibility = View.GONE
        holder.multiContentTypeLabel.visibility = View.GONE

        // Clear flag
        holder.flag.text = null
        holder.flag.visibility = View.GONE
    }
}
