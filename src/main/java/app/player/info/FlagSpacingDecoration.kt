/*
 * Adds a right gap of the xtra_small dimension after every flag except the last. With three items,
 * positions 0 and 1 get the gap and position 2 does not.
 */
package app.player.info

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidmobilf.R

class FlagSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        val lastPosition = itemCount - 1
        if (position != lastPosition) {
            outRect.right = view.resources.getDimensionPixelSize(R.dimen.xtra_small)
        }
    }
}
