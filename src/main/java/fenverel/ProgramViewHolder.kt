/*
 * Holds the views of one program row and installs its click listener when constructed. The view
 * fields read their child views from the binding once, so each bind by the adapter skips repeated
 * lookups. onActionSelected stays public because the adapter calls it from the action button bar.
 * onPositionClick is not stored and is only handed to setOnItemClickListener in init.
 */
package fenverel

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.search.model.ProgramItem

import messages.ToastUtils

import net.soldenia.android.databinding.MultiProgramSubMenuItemBinding
import net.soldenia.android.ui.views.ActionsButtonBar
import net.soldenia.core.ui.views.LiveProgressRing

import app.recycler.setOnItemClickListener

class ProgramViewHolder(
    binding: MultiProgramSubMenuItemBinding,
    val onActionSelected: (ProgramItem, ProgramItem.ProgramAction) -> Unit,
    onPositionClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    val programImage: ImageView = binding.multiProgramProgramItemImage
    val liveProgressRing: LiveProgressRing = binding.multiProgramProgramItemLiveProgressRing
    val lockImage: ImageView = binding.multiProgramProgramItemLockImage
    val titleView: TextView = binding.multiProgramProgramItemTitle
    val flagView: TextView = binding.multiProgramProgramItemFlag
    val actions: ActionsButtonBar = binding.actions
    /**
     * Computed once per holder by converting 10 dp to pixels, then truncated to an Int.
     */
    val imagePaddingPx = ToastUtils.dpToPx(binding.root.context, 10f).toInt()

    init {
        setOnItemClickListener(onPositionClick)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
