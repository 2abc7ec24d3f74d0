package home.live

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * Item animator for the home live list.
 */
class HomeLiveItemAnimator : DefaultItemAnimator() {

	/**
	 * Returning true reuses the same holder for updates, so no change cross-fade runs.
	 */
	override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder, payloads: List<Any>): Boolean {
		// disable animation
		return true
	}

	override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean {
		// disable animation
		return true
	}
}
