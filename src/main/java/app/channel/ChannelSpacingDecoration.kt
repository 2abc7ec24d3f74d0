/*
 * Adds vertical space around each channel row. The first row gets full spacing on top and the last
 * row gets full spacing below. Every other edge gets half, so two neighbours add up to one
 * spacing.
 */
package app.channel

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidmobilf.R

/**
 * Manage item offset
 */
class ChannelSpacingDecoration(resources: Resources) : RecyclerView.ItemDecoration() {

    private val spacing = resources.getDimensionPixelOffset(R.dimen.xxxtra_small)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {

        // When there is no adapter, the offsets are left unchanged.
        val listItemCount = parent.adapter?.itemCount ?: return
        val childAdapterPosition = parent.getChildAdapterPosition(view)

        // Views without an adapter position, such as views being removed, get no offsets. With
        // spacing 8, neighbouring rows get 4+4. A single row gets 8 on both sides.
        if (childAdapterPosition != RecyclerView.NO_POSITION) {
            outRect.top = when (childAdapterPosition) {
                // first
                0 -> spacing
                else -> spacing / 2
            }
            outRect.bottom = when (childAdapterPosition) {
                // last
                listItemCount - 1 -> spacing
                else -> spacing / 2
            }
        }
    }
}
