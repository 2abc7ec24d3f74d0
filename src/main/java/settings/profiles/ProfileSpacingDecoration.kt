/*
 * Spaces profile items in a RecyclerView: medium top on each item, large left on the first and
 * small left on the rest, and large right only on the last.
 */
package settings.profiles

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidmobilf.R

class ProfileSpacingDecoration(resources: Resources) : RecyclerView.ItemDecoration() {
    private val mediumSpacing = resources.getDimensionPixelSize(R.dimen.medium)
    private val largeSpacing = resources.getDimensionPixelSize(R.dimen.large)
    private val smallSpacing = resources.getDimensionPixelSize(R.dimen.small)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val adapter = parent.adapter ?: return
        val position = parent.getChildAdapterPosition(view)

        // Items without an adapter position, such as views being removed, keep their offsets
        // unchanged.
        if (position == RecyclerView.NO_POSITION) {
            return
        }

        outRect.top = mediumSpacing
        // With three items, position 0 gets large left, positions 1 and 2 get small left, and
        // position 2 also gets large right; a single item gets large on both sides.
        outRect.left = if (position == 0) {
            largeSpacing
        } else {
            smallSpacing
        }
        // The first and last items get a larger outer spacing.
        outRect.right = if (position == adapter.itemCount - 1) largeSpacing else 0
    }}
