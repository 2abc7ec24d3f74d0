/*
 * When run, binds one ChannelItem into the views of a ChannelViewHolder. The holder's bindPending
 * flag is cleared first; the rest runs only if the item view's context passes isContextValid. In
 * that case the image is loaded through Glide or cleared, the labels are filled, the live progress
 * ring is wired to report selection through the holder's main-thread handler, and the lock corner
 * is given the access data. The file also adds a Context check that rejects activities that are
 * finishing or destroyed.
 */
package app.channel

import android.util.Log
import com.bumptech.glide.Glide
import net.soldenia.androidmobilf.R
import net.soldenia.core.model.loadFormattedImgUrl
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.ui.ViewHelpers.isContextValid
import android.app.Activity
import android.content.Context

class ChannelBindRunnable(
    private val holder: ChannelViewHolder,
    private val data: ChannelItem,
) : Runnable {
    override fun run() {
        // Cleared before the context check, so the flag is reset even when nothing ends up bound.
        holder.bindPending = false
        // With no context, or one failing isContextValid, nothing is bound and the views keep
        // their earlier content.
        holder.itemView.context?.takeIf { isContextValid(it) }?.let {
            val glideRequests = Glide.with(holder.channelImage)
            // load channel image
            val target = data.imgUrl?.let { imgUrl ->
                val request = glideRequests.loadFormattedImgUrl(imgUrl)
                val transitionOptions = DrawableTransitionOptions()
                // Fades the new image in over 300 ms.
                transitionOptions.crossFade(DrawableCrossFadeFactory.Builder(300))
                request.transition(transitionOptions)
                // Glide takes the radii in the order top-left, top-right, bottom-right,
                // bottom-left, so only the right-hand corners are rounded, by 20 px. into returns
                // a non-null target, so target is null only when imgUrl is null.
                request.transform(GranularRoundedCorners(0.0f, 20.0f, 20.0f, 0.0f)).into(holder.channelImage)
            }
            // no image to load: clear the view
            if (target == null) {
                glideRequests.clear(holder.channelImage)
            }
            holder.numberLabel.text = holder.numberLabel.resources.getString(
                R.string.activity_channel_channel_item_number,
                data.number.toString(),
                data.channelName,
            )
            holder.titleLabel.text = data.title
            // A null subtitle and an empty one both show as "".
            holder.subtitleLabel.text = data.subtitle?.takeIf { it.isNotEmpty() } ?: ""

            data.liveProgressRingData?.let {
                holder.progressRing.setLiveData(it) {
                    // The position is read when the posted block runs, not when this bind happens.
                    holder.handler.post {
                        holder.onItemSelected(holder.bindingAdapterPosition)
                    }
                }
                // Without live data, the ring is neither given new data nor refreshed.
                holder.progressRing.refreshData()
            }
            // The start time is passed as null when there is no live progress data.
            holder.lockCorner.applyChannelAccess(
                data.access,
                data.liveProgressRingData?.start?.time,
            )
        } ?: run {
            Log.i(
                TAG,
                "BindNow but context is not valid for glide -> do nothing",
            )
        }
    }

    private companion object {
        /**
         * Used only for the log message written when binding is skipped.
         */
        const val TAG = "ChannelViewHolder"
    }
}

/**
 * Glide may load into views of this context: it is not an activity being finished or destroyed.
 */
fun Context.isValidForGlide(): Boolean = (this as? Activity)?.let { !it.isFinishing && !it.isDestroyed } ?: true
