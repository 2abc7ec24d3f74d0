package app.suggestion

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidmobilf.R

/**
 * ItemDecoration for a GridLayoutManager with 2 items by line. It will add a spacing with the
 * xtra_small dimen at: the right of odd items, the left of even items, the bottom of 2 last items
 * and the top of 2 first items.
 * This decoration will handle the data change case by removing the previously added spacing AND
 * reapplying the good one.
 *
 * @param resources the [Resources] to get the values from
 */
class GridSpacingDecoration(resources: Resources) : RecyclerView.ItemDecoration() {

    /* Spacing of the decoration */
    private val spacing = resources.getDimensionPixelSize(R.dimen.xtra_small)

    /**
     * All four offsets are assigned on every call, so spacing from an item's previous position is
     * replaced after a data change.
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        parent.adapter?.let { adapter ->
            // Views without an adapter position get no offsets
            parent.getChildAdapterPosition(view).takeIf { it != RecyclerView.NO_POSITION }?.let { position ->
                val itemCount = adapter.itemCount
                // Even positions form the left column, so position 4 gets left spacing and
                // position 5 gets right spacing.
                val isEven = position % 2 == 0

                // Applying spacing
                outRect.top = if (position == 0 || position == 1) spacing else 0
                outRect.left = if (isEven) spacing else 0
                outRect.right = if (isEven) 0 else spacing
                // With 6 items, positions 4 and 5 get bottom spacing.
                outRect.bottom = if (position == itemCount - 2 || position == itemCount - 1) spacing else 0
            }
        }
    }
}
