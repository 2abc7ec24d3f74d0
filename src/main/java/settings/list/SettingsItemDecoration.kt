/*
 * Spaces and separates settings rows: getItemOffsets adds top space chosen by position and by the
 * adapter's view type, and onDraw paints a thin line under each visible row whose menu asks for
 * one. onDraw requires the adapter to be a SettingsAdapter.
 */
package settings.list

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidmobilf.R
import app.ui.ViewHelpers.dpToPx

/** Layout item decoration to add spacing and section separator lines where needed. */
internal class SettingsItemDecoration(
    context: Context,
) : RecyclerView.ItemDecoration() {
    val dividerPaint =
        Paint().apply {
            color = context.getColor(R.color.line_divider_color)
        }
    /**
     * Line thickness of one dp converted to pixels.
     */
    val dividerHeight = context.dpToPx(1f)
    val smallSpacing = context.resources.getDimensionPixelSize(R.dimen.xtra_small)
    val largeSpacing = context.resources.getDimensionPixelSize(R.dimen.large)
    val xxxtraLargeSpacing = context.resources.getDimensionPixelSize(R.dimen.xxxtra_large)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val adapter = parent.adapter ?: return
        val position = parent.getChildAdapterPosition(view)
        // Views being removed can lack an adapter position; no offset is set for them.
        if (position == RecyclerView.NO_POSITION) return
        val viewType = adapter.getItemViewType(position)
        // The first match wins, so position 0 gets small spacing even when it is a section; a
        // section at position 3 gets large, a log-off row extra large, any other row none.
        outRect.top =
            when {
                position == 0 -> smallSpacing
                viewType == R.layout.menu_setting_item_type_section -> largeSpacing
                viewType == R.layout.menu_setting_item_type_logoff -> xxxtraLargeSpacing
                else -> 0
            }
    }

    override fun onDraw(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val adapter = parent.adapter ?: return
        val left = parent.paddingLeft.toFloat()
        val right = (parent.width - parent.paddingRight).toFloat()
        for (child in parent.children) {
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            if ((adapter as SettingsAdapter).currentList[position].drawSeparatorLineBelowMe) {
                // Using child.y, which includes translation, keeps the line under rows moving in
                // animations; it spans the parent's inner width.
                val top = child.y
                canvas.drawRect(
                    left,
                    top + child.height,
                    right,
                    top + child.height + dividerHeight,
                    dividerPaint,
                )
            }
        }
    }
}
