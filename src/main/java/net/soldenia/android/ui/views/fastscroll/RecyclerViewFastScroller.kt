package net.soldenia.android.ui.views.fastscroll

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.scrolling.ScrollPositionListener
import kotlin.math.roundToInt

/**
 * Fast scroller beside a list: its labels show the first and last entries, and dragging along it
 * jumps the list to the matching position and lets the bubble binder show that entry.
 */
class RecyclerViewFastScroller @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    private val beginLabel = TextView(context)
    private val endLabel = TextView(context)
    @JvmField var recyclerView: RecyclerView? = null
    @JvmField var bubbleBinder: ((Int, View) -> Unit)? = null
    // Drag state and listener read by ScrollBarTouchListener's scroller branch.
    @JvmField var maxVisibleCount = 0
    @JvmField var currentIndex = -1
    @JvmField var scrollListener: ScrollPositionListener? = null

    init {
        orientation = VERTICAL
        addView(beginLabel)
        addView(View(context), LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1f))
        addView(endLabel)
    }

    fun attachRecyclerView(recyclerView: RecyclerView, bubbleBinder: (Int, View) -> Unit) {
        this.recyclerView = recyclerView
        this.bubbleBinder = bubbleBinder
    }

    fun setRangeLabels(begin: String, end: String) {
        beginLabel.text = begin
        endLabel.text = end
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val list = recyclerView ?: return false
        val count = list.adapter?.itemCount ?: 0
        if (count == 0 || height == 0) return false
        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
            val position = ((event.y / height).coerceIn(0f, 1f) * (count - 1)).roundToInt()
            list.scrollToPosition(position)
            bubbleBinder?.invoke(position, this)
        }
        return true
    }
}
