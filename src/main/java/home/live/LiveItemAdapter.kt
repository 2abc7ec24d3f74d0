/*
 * Adapter for the live list that shows LiveData rows with LiveViewHolder and the footer with
 * LiveFooterViewHolder. Playback is coordinated through two shared fields, playingHolder and
 * pendingPosition. A holder's attach request records both, and onViewAttachedToWindow later starts
 * play on that row after its first layout. Item and info clicks stop the previous holder before
 * recording the new one, and detaching a row stops it. LiveScrollDecoration reads playingHolder
 * and calls stopPlaying while the list scrolls.
 */
package home.live

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.image.VideoHeight
import net.soldenia.android.databinding.LiveItemBinding
import net.soldenia.android.ui.main.home.live.LiveViewHolder
import net.soldenia.androidmobilf.R
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import app.ui.ViewHelpers.inflateView

class LiveItemAdapter(
    val onItemClick: (LiveItem.LiveData) -> Unit,
    val onInfoClick: (LiveItem.LiveData) -> Unit,
    val onSeeAllClick: () -> Unit,
) : ListAdapter<LiveItem, RecyclerView.ViewHolder>(LiveItemDiffCallback()) {
    /**
     * The holder currently treated as playing, replaced by clicks, attach requests,
     * pending-position binds and layout callbacks.
     */
    var playingHolder: LiveViewHolder? = null
    /**
     * Adapter position waiting for playback; it is set to null only inside the layout listener
     * added in onViewAttachedToWindow.
     */
    var pendingPosition: Int? = null

    /**
     * Layout resource ids double as view type values, so onCreateViewHolder switches on the same
     * ids.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is LiveItem.LiveData -> R.layout.live_item
            is LiveItem.LiveFooter -> R.layout.live_footer
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LiveViewHolder) {
            val liveItem = getItem(position) as LiveItem.LiveData
            Log.d("LiveViewHolder", "${liveItem.title} onBind, VH isPlaying ${holder.playing}")

            // A reused holder resumes if it was playing or if its accessBlocked flag was set; the
            // flag is reset to false here, so it causes a single resume.
            val shouldResumePlaying = if (holder.playing) {
                true
            } else {
                val isAccessBlocked = holder.accessBlocked
                holder.accessBlocked = false
                isAccessBlocked
            }

            // The previous item's player is stopped and cleared before the new item's data is
            // applied to this reused holder.
            holder.stop()
            holder.clearPlayerView()
            holder.title.text = liveItem.title
            holder.thumbnail.contentDescription = liveItem.title
            // Without a background URL, clear removes any image an earlier binding loaded into the
            // reused thumbnail.
            liveItem.backgroundUrl?.let {
                Glide.with(holder.itemView.context)
                    .loadFormattedImgUrl(FormattedImgUrl(it, VideoHeight.H540))
                    .transform(CenterCrop())
                    .into(holder.thumbnail)
            } ?: Glide.with(holder.itemView.context).clear(holder.thumbnail)
            holder.thumbnail.isVisible = true
            holder.lockCorner.applyChannelAccess(liveItem.access, liveItem.liveProgressRingData?.start?.time)
            liveItem.liveProgressRingData?.let {
                holder.progressRing.apply {
                    setProgressVisibility(View.VISIBLE)
                    setLiveData(it, null)
                    refreshData()
                }
            }
            holder.subtitle.text = liveItem.subtitle
            holder.channelNumber.text = liveItem.channelNumber.toString()
            liveItem.description?.let {
                holder.description.text = it
                holder.description.isVisible = true
            } ?: run {
                holder.description.isVisible = false
            }
            holder.liveItem = liveItem
            if (shouldResumePlaying) {
                holder.play(force = false)
            }
            // Claims an empty slot only for the pending row; e.g. pendingPosition 3 with no
            // playingHolder makes the holder bound at 3 the playing one.
            if (playingHolder == null && position == pendingPosition) {
                playingHolder = holder
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // Returns at once when nothing is pending.
        val pendingIndex = pendingPosition ?: return

        // Start playback on the pending position once its view has been laid out
        if (holder.bindingAdapterPosition == pendingIndex) {
            val viewHolder = holder
            holder.itemView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // The listener removes itself on its first call, so playback starts once per
                    // attach rather than on every relayout.
                    v.removeOnLayoutChangeListener(this)
                    // For a footer holder the cast gives null, so play is skipped and only the
                    // pending position is cleared.
                    playingHolder = viewHolder as? LiveViewHolder
                    playingHolder?.let {
                        it.play(force = false)
                    }
                    pendingPosition = null
                }
            })
        }
    }

    /**
     * playingHolder is not reset here and may still refer to this holder.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (holder as? LiveViewHolder)?.apply {
            stop()
            clearPlayerView()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.live_item -> {
                val binding = LiveItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // Reports the item, stops the previous holder when it differs, then records this
                // one; the cast assumes the position belongs to a LiveData row.
                val onItemClick: (position: Int, viewHolder: LiveViewHolder) -> Unit = { position, viewHolder ->
                    val liveItem = getItem(position) as LiveItem.LiveData

                    this@LiveItemAdapter.onItemClick(liveItem)
                    if (viewHolder != playingHolder) {
                        playingHolder?.let {
                            it.stop()
                            it.clearPlayerView()
                        }
                    }
                    playingHolder = viewHolder
                }
                val onInfoClick: (position: Int, viewHolder: LiveViewHolder) -> Unit = { position, viewHolder ->
                    val liveItem = getItem(position) as LiveItem.LiveData
                    this@LiveItemAdapter.onInfoClick(liveItem)
                    if (viewHolder != playingHolder) {
                        playingHolder?.let {
                            it.stop()
                            it.clearPlayerView()
                        }
                    }
                    playingHolder = viewHolder
                }
                // Playback is not started here; it begins in onViewAttachedToWindow once the
                // matching row lays out.
                val onAttachRequested: (position: Int, viewHolder: LiveViewHolder) -> Unit = { position, viewHolder ->
                    pendingPosition = position
                    playingHolder = viewHolder
                }

                LiveViewHolder(binding, onItemClick, onInfoClick, onAttachRequested)
            }
            R.layout.live_footer -> {
                LiveFooterViewHolder(inflateView(parent, viewType), onSeeAllClick)
            }
            else -> {
                // Resolves the unknown id back to its resource name for the exception message.
                throw IllegalArgumentException("Invalid layout viewLayoutType received : ${parent.resources.getResourceName(viewType)}")
            }
        }
    }

    /**
     * Only stops playback; the player view stays and playingHolder still refers to the same
     * holder.
     */
    fun stopPlaying() {
        playingHolder?.stop()
    }

    class LiveItemDiffCallback : DiffUtil.ItemCallback<LiveItem>() {
        override fun areContentsTheSame(oldItem: LiveItem, newItem: LiveItem): Boolean {
            return oldItem == newItem
        }

        /**
         * Data rows match by channelId and the footer matches only the footer; contents use full
         * equality, so a changed title or ring data rebinds the row.
         */
        override fun areItemsTheSame(oldItem: LiveItem, newItem: LiveItem): Boolean {
            return if (oldItem is LiveItem.LiveData && newItem is LiveItem.LiveData) {
                oldItem.channelId == newItem.channelId
            } else {
                oldItem is LiveItem.LiveFooter && newItem is LiveItem.LiveFooter
            }
        }
    }
}
