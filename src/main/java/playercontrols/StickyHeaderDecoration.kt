/*
 * onDrawOver walks back from the topmost visible child to the nearest header position, gets a view
 * for it from headerView, and draws it at the top of the list. headerView keeps one ViewHolder
 * outside the list, made by the adapter. It rebinds and lays out that holder only when the header
 * position changes, so scrolling inside a section reuses the same drawn view.
 */
package playercontrols

import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the header of the section at the top of the list drawn over it, until the next header
 * pushes it up. isHeader tells which adapter positions are headers.
 */
class StickyHeaderDecoration(
    private val recyclerView: RecyclerView,
    private val isHeader: (Int) -> Boolean,
) : RecyclerView.ItemDecoration() {
    private var headerHolder: RecyclerView.ViewHolder? = null
    /**
     * NO_POSITION until a holder is bound; it is reset whenever a new holder is created, so that
     * the new holder always gets bound.
     */
    private var headerPosition = RecyclerView.NO_POSITION

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val topChild = parent.getChildAt(0) ?: return
        val topPosition = parent.getChildAdapterPosition(topChild)
        if (topPosition == RecyclerView.NO_POSITION) return
        // For example, with the top child at 7 and headers at 0 and 5, the walk checks 7, 6 and 5
        // and picks 5. If there is no header at or before the top child, nothing is drawn.
        val position = (topPosition downTo 0).firstOrNull(isHeader) ?: return
        val header = headerView(position) ?: return

        // The next header, when it reaches the top one, pushes it up.
        val nextHeader = (1 until parent.childCount).map(parent::getChildAt).firstOrNull { child ->
            val childPosition = parent.getChildAdapterPosition(child)
            childPosition > position && childPosition != RecyclerView.NO_POSITION && isHeader(childPosition)
        }
        // For example, a 40 px header with the next header's top at 25 gives an offset of -15, so
        // the sticky header is drawn 15 px higher. At a top of 60 the offset stays 0.
        val offset = nextHeader?.let { minOf(0, it.top - header.height) } ?: 0
        c.save()
        c.translate(0f, offset.toFloat())
        header.draw(c)
        c.restore()
    }

    private fun headerView(position: Int): View? {
        val adapter = recyclerView.adapter ?: return null
        val viewType = adapter.getItemViewType(position)
        // A held holder of another view type can't show this header, so a new one is created for
        // it.
        val holder = headerHolder?.takeIf { it.itemViewType == viewType }
            ?: adapter.createViewHolder(recyclerView, viewType).also { headerHolder = it; headerPosition = RecyclerView.NO_POSITION }
        if (headerPosition != position) {
            adapter.bindViewHolder(holder, position)
            headerPosition = position
            val view = holder.itemView
            // Width is fixed to the list's width minus its horizontal padding. Height wraps the
            // content.
            val widthSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.width, View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(
                ViewGroup.getChildMeasureSpec(widthSpec, recyclerView.paddingLeft + recyclerView.paddingRight, view.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT),
                ViewGroup.getChildMeasureSpec(heightSpec, 0, view.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT),
            )
            // The header is laid out at 0,0 outside the list, and onDrawOver places it only
            // through translate.
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }
        return holder.itemView
    }
}
