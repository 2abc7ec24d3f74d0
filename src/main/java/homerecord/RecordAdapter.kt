/*
 * Feeds a RecyclerView with three kinds of rows: headers, record cards and one quota footer. Each
 * row's layout id serves as its view type, so onCreateViewHolder can inflate it directly and
 * HeaderPredicate can spot header rows. Submitted lists are diffed by RecordDiffCallback, clicks
 * go back through the two constructor lambdas, and onViewRecycled undoes per-row image loads and
 * animations.
 */
package homerecord

import android.animation.ObjectAnimator
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.image.VideoHeight
import app.ui.ViewHelpers.inflateView
import com.bumptech.glide.Glide
import net.soldenia.androidmobilf.R
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import ui.item.HeaderRecordItem
import ui.item.ItemModel
import ui.item.QuotaRecordItem
import ui.item.RecordItem

class RecordAdapter(
    private val onRecordClick: (RecordItem) -> Unit,
    private val onQuotaClick: () -> Unit
) : ListAdapter<ItemModel, RecyclerView.ViewHolder>(
    RecordDiffCallback()
) {
    /**
     * Any item that is neither a header nor a quota row is treated as a record, so
     * onBindViewHolder casts it to RecordItem.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is HeaderRecordItem -> R.layout.item_record_header
        is QuotaRecordItem -> R.layout.item_record_footer
        else -> R.layout.item_record_default
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TextViewHolder -> holder.textView.text = (getItem(position) as HeaderRecordItem).title
            is RecordViewHolder -> holder.apply {
                val recordItem = getItem(position) as RecordItem
                titleView.text = recordItem.title
                recordItem.itemImg?.let {
                    // No image request is made when itemImg is null; onViewRecycled clears the
                    // image view when the holder is recycled.
                    Glide.with(coverImageView).loadFormattedImgUrl(FormattedImgUrl(it, VideoHeight.H200)).into(coverImageView)
                }
                diffuseAtView.text = holder.itemView.context.getString(
                    R.string.diffuse_at_format,
                    recordItem.diffuseAtDate,
                    recordItem.diffuseAtHour
                )
                recordItem.progressRingData.also {
                    progressRing?.setLiveData(it, null)
                }
                progressRing?.refreshData()
            }
            is RecordQuotaViewHolder -> {
                val quotaRecordItem = getItem(position) as QuotaRecordItem
                with(holder) {
                    val layoutParams = intervalGuideline.layoutParams as ConstraintLayout.LayoutParams
                    // Share of the limit that is free, e.g. free 3600 and limit 14400 give 0.25.
                    // The whole block runs only when this differs from the guideline's current
                    // percent, so rebinding the same quota does not restart the animation.
                    val percent = quotaRecordItem.free.toFloat() / quotaRecordItem.limit
                    if (layoutParams.guidePercent != percent) {
                        // The free-interval marker is placed and shown only while usage has not
                        // passed the free amount.
                        if (quotaRecordItem.currentUsage <= quotaRecordItem.free) {
                            intervalGuideline.setGuidelinePercent(percent)
                            freeIntervalView.visibility = View.VISIBLE
                        }
                        // Integer division truncates, so a usage of 5400 becomes 1, and a limit of
                        // 14400 sets the bar max to 4.
                        val quotaHours = quotaRecordItem.currentUsage / 3600
                        quotaProgress.max = quotaRecordItem.limit / 3600
                        // Kept on the holder so onViewRecycled can cancel a running animation.
                        animator = ObjectAnimator.ofInt(quotaProgress, "progress", quotaHours).apply {
                            duration = 500
                            start()
                        }
                        val quantityString = holder.itemView.context.resources.getQuantityString(
                            R.plurals.format_record_quota_hours, quotaHours, quotaHours
                        )
                        // The color span covers as many leading characters as the number has
                        // digits, e.g. 2 for 12, which highlights the number when the plural text
                        // starts with it.
                        quotaInfoText.text = SpannableString(quantityString).apply {
                            setSpan(
                                ForegroundColorSpan(
                                    holder.itemView.resources.getColor(R.color.color_primary, holder.itemView.context.theme)
                                ),
                                0,
                                quotaHours.toString().length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        when (viewType) {
            R.layout.item_record_header -> TextViewHolder(
                inflateView(parent, viewType) as TextView
            )
            R.layout.item_record_footer -> RecordQuotaViewHolder(
                inflateView(
                    parent,
                    viewType
                ),
                onQuotaClick
            )
            // The click lambda looks up the item for the position it is given when it is called,
            // not when the holder is created.
            R.layout.item_record_default -> RecordViewHolder(
                inflateView(parent, viewType)
            ) { position ->
                val recordItem = getItem(position) as RecordItem
                onRecordClick(recordItem)
            }
            else -> throw IllegalArgumentException(
                "Invalid layout viewtype received : ${parent.resources.getResourceName(viewType)}"
            )
        }

    /**
     * Clears the Glide request so a late load cannot land in a reused image view, and stops any
     * quota animation still running.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is RecordViewHolder) {
            holder.progressRing?.reloadLogo()
            holder.coverImageView.also { imageView ->
                Glide.with(imageView).clear(imageView)
            }
        } else if (holder is RecordQuotaViewHolder) {
            holder.animator?.cancel()
        }
    }

    class RecordDiffCallback : DiffUtil.ItemCallback<ItemModel>() {

        /**
         * Contents are compared with equals only between items of the same class; items of
         * different classes always count as changed.
         */
        override fun areContentsTheSame(
            oldItem: ItemModel,
            newItem: ItemModel
        ) = when {
            oldItem is RecordItem && newItem is RecordItem -> oldItem == newItem
            oldItem is QuotaRecordItem && newItem is QuotaRecordItem -> oldItem == newItem
            oldItem is HeaderRecordItem && newItem is HeaderRecordItem -> oldItem == newItem
            else -> false
        }

        /**
         * A record keeps its identity through recordId, the single quota row is always the same
         * item, and headers match by title, so a renamed header is handled as a removal plus an
         * insertion.
         */
        override fun areItemsTheSame(
            oldItem: ItemModel,
            newItem: ItemModel
        ) = when {
            oldItem is RecordItem && newItem is RecordItem -> oldItem.recordId == newItem.recordId
            oldItem is QuotaRecordItem && newItem is QuotaRecordItem -> true
            oldItem is HeaderRecordItem && newItem is HeaderRecordItem -> oldItem.title == newItem.title
            else -> false
        }
    }
}
