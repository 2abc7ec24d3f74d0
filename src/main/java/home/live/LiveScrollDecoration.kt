/*
 * Uses each draw pass to start and stop LiveViewHolder playback according to each child's offset
 * relative to its player container. lastScrollState limits the idle pass to draws where the scroll
 * state has just changed to idle, and the separator height is read from resources on the first
 * active pass. LiveItemAdapter.playingHolder is consulted so the previous player stops before
 * another starts. Setting paused suppresses both passes.
 */
package home.live

import android.graphics.Canvas
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.android.ui.main.home.live.LiveViewHolder
import net.soldenia.androidmobilf.R

class LiveScrollDecoration : RecyclerView.ItemDecoration() {
    var separatorHeight: Int = 0
    /**
     * Prevents re-reading the dimension on every draw once it has been cached.
     */
    var separatorHeightLoaded = false
    /**
     * Null until a draw with children, so the first idle draw runs the idle pass.
     */
    var lastScrollState: Int? = null
    var paused = false

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Once scrolling settles, play the item whose player is in range and stop the others
        if (!paused && (lastScrollState == null || parent.scrollState != lastScrollState) && parent.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            if (!separatorHeightLoaded) {
                separatorHeight = parent.context.resources.getDimensionPixelSize(R.dimen.live_separator_height)
                separatorHeightLoaded = true
            }

            parent.children.forEach { child ->
                val playerContainer = child.findViewById<View>(R.id.player_container) ?: return@forEach
                val top = playerContainer.top
                val viewHolder = parent.findContainingViewHolder(child)
                val liveViewHolder = viewHolder as? LiveViewHolder
                // Example: player top 40, child height 600, separator 16 gives bottom 576, so a
                // child plays when its top lies between -40 and 576.
                val bottom = child.height + separatorHeight - top
                if (-top <= child.top && child.top <= bottom) {
                    if ((parent.adapter as? LiveItemAdapter)?.playingHolder != liveViewHolder) {
                        (parent.adapter as? LiveItemAdapter)?.stopPlaying()
                    }
                    liveViewHolder?.play(force = false)
                } else {
                    liveViewHolder?.stop()
                }
            }
        }

        // While scrolling, stop the items whose player has left the visible area
        if (!paused && parent.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            if (!separatorHeightLoaded) {
                separatorHeight = parent.context.resources.getDimensionPixelSize(R.dimen.live_separator_height)
                separatorHeightLoaded = true
            }

            parent.children.forEach { child ->
                val playerContainer = child.findViewById<View>(R.id.player_container) ?: return@forEach
                val top = playerContainer.top
                // Example: parent height 1000, separator 16, player top 40 gives 944, so a child
                // stops once its top passes 944 or its bottom is above 40.
                val bottom = parent.height - separatorHeight - top
                if (child.bottom < top || child.top > bottom) {
                    val viewHolder = parent.findContainingViewHolder(child)
                    val liveViewHolder = viewHolder as? LiveViewHolder
                    liveViewHolder?.stop()
                }
            }
        }

        // Recorded only when children exist, so draws of an empty list do not count as having seen
        // idle.
        if (parent.childCount > 0) {
            lastScrollState = parent.scrollState
        }
    }
}
