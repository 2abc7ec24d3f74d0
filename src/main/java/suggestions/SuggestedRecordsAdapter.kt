/*
 * Shows PopularSuggestion items as rows, with list diffing done by SearchDiffCallback(2).
 * onCreateViewHolder links each row's tap to onItemClick. onBindViewHolder fills in the title, a
 * rounded image, the lock icon, the channel logo and a date with start and end times, and it hides
 * or clears any view whose data is missing.
 */
package suggestions

import android.icu.text.SimpleDateFormat
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.ListAdapter
import app.channel2.LiveProgressRingData
import com.bumptech.glide.Glide
import app.image.VideoHeight
import app.kotlin.internal.CommonUtils
import app.suggestion.Suggestion
import app.ui.ViewHelpers.inflateView
import app.ui.ViewHelpers.setTextOrHide
import helpers.notNullPair
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import net.soldenia.androidmobilf.R
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import search.list.SearchDiffCallback
import java.util.Date
import java.util.Locale

class SuggestedRecordsAdapter(
    private val onItemClick: (position: Suggestion.PopularSuggestion) -> Unit
) : ListAdapter<Suggestion.PopularSuggestion, PopularSuggestionViewHolder>(SearchDiffCallback<Suggestion.PopularSuggestion>(2)) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopularSuggestionViewHolder {
        val itemView = parent.inflateView(R.layout.suggested_records_item_popular)
        return PopularSuggestionViewHolder(itemView) {
            // The item is looked up at tap time, so the callback gets whatever item now sits at
            // the tapped position.
            onItemClick(getItem(it))
        }
    }

    override fun onBindViewHolder(holder: PopularSuggestionViewHolder, position: Int) {
        val suggestion = getItem(position)

        // title
        holder.titleView.setTextOrHide(suggestion.programData.title)

        // icon
        holder.image.apply {
            val imageUrl = suggestion.programData.imageUrl

            // Glide is tied to this view's lifecycle, and the corner radius is the holder's
            // xxtra_small dimension.
            if (imageUrl != null) {
                Glide.with(this)
                    .loadFormattedImgUrl(
                        FormattedImgUrl(
                            imgUrl = imageUrl,
                            imageSize = VideoHeight.H200
                        )
                    )
                    .centerCrop()
                    .transform(RoundedCorners(holder.imageSize))
                    .into(this)
            } else {
                // Holders are recycled, so clearing the drawable stops a row with no image from
                // showing the previous row's picture.
                setImageDrawable(null)
            }
        }

        // lock
        holder.lockIcon.isInvisible = !suggestion.locked

        // channel logo
        holder.channelLogo.apply {
            setLiveData(
                LiveProgressRingData(
                    logoUrl = suggestion.channelLogoUrl,
                    imageSize = VideoHeight.H32
                )
            )
            refreshData()
            setProgressVisibility(View.GONE)
            // isInvisible keeps the logo's space when there is no URL, so rows stay aligned.
            isInvisible = suggestion.channelLogoUrl == null
        }

        // time
        val time = suggestion.programData.let { programData ->
            notNullPair(programData.startTime, programData.endTime)
                ?.let { (startTime, endTime) ->
                    val date = SimpleDateFormat("dd/MM/yy", Locale.getDefault())
                        .format(Date(startTime * 1_000))
                    // This runs only when both times are present. They are epoch seconds, so
                    // startTime 1700000000 becomes Date(1700000000000) for the dd/MM/yy part.
                    holder.itemView.context.getString(
                        R.string.activity_suggested_records_start_end_time,
                        date,
                        CommonUtils.formatShortTime(startTime),
                        CommonUtils.formatShortTime(endTime)
                    )
                }
        }
        // When either time is missing, time is null and the view is hidden.
        holder.timeView.setTextOrHide(time)
    }
}
