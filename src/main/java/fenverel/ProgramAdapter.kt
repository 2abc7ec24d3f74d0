/*
 * Binds ProgramItem entries to ProgramViewHolder rows in a diffing ListAdapter, filling the image,
 * lock icon, live progress ring, title, flag and action buttons. Each holder is created with two
 * lambdas. One forwards action-button choices to onItemAction. The other turns a clicked position
 * into an item through getItem before calling onItemClick. onViewRecycled cancels the pending
 * Glide load and clears the image and title, so a reused row shows no stale content.
 */
package fenverel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter

import app.image.PromoState
import app.image.VideoHeight
import app.search.model.ProgramItem
import app.ui.ViewHelpers

import com.bumptech.glide.Glide

import net.soldenia.android.databinding.MultiProgramSubMenuItemBinding
import net.soldenia.core.model.FormattedImgUrl

import search.list.SearchDiffCallback

class ProgramAdapter(
    private val onItemAction: (item: ProgramItem, action: ProgramItem.ProgramAction) -> Unit,
    private val onItemClick: (item: ProgramItem) -> Unit
) :
    ListAdapter<ProgramItem, ProgramViewHolder>(SearchDiffCallback(1)) {
    override fun onBindViewHolder(holder: ProgramViewHolder, position: Int) {
        val item = getItem(position)
        // With a null imageUrl nothing is loaded here, so the image keeps what it held;
        // onViewRecycled clears it before reuse.
        item.imageUrl?.let {
            ViewHelpers.loadImageWithTransform(
                holder.programImage,
                FormattedImgUrl(it, VideoHeight.H200),
                holder.imagePaddingPx
            )
        }

        // The lock icon shows only for PromoState.Shown or any PromoState.Promos instance; every
        // other access value hides it.
        holder.lockImage.isVisible =
            item.access == PromoState.Shown || item.access is PromoState.Promos

        // A null timeRange hides the whole ring through the run branch; a non-null one configures
        // the ring, refreshes it and makes it visible.
        item.timeRange?.let { timeRange ->
            holder.liveProgressRing.apply {
                // Only live programs that are not upcoming show their progress
                if ((item as? ProgramItem.LiveOrComingProgram)?.isComing == false) {
                    setProgressVisibility(View.VISIBLE)
                } else {
                    setProgressVisibility(View.GONE)
                }
                setLiveData(timeRange, null)
                refreshData()
            }
            holder.liveProgressRing.isVisible = true
        } ?: run { holder.liveProgressRing.isVisible = false }
        holder.titleView.text = item.title
        holder.flagView.setText(item.flag)
        // The lambda captures this bound item, so button presses report the item shown at bind
        // time.
        holder.actions.populateButtons(item.actions) {
            holder.onActionSelected(item, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ProgramViewHolder(
            MultiProgramSubMenuItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            { item, action -> onItemAction(item, action) },
            { position -> onItemClick(getItem(position)) }
        )

    override fun onViewRecycled(holder: ProgramViewHolder) {
        Glide.with(holder.programImage).clear(holder.programImage)
        holder.programImage.setImageDrawable(null)
        holder.titleView.text = null
    }
}
