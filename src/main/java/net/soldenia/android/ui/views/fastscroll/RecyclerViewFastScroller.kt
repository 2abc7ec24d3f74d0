package net.soldenia.android.ui.views.fastscroll

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.player.listeners.ScrollBarTouchListener
import app.scrolling.ScrollPositionListener
import net.soldenia.androidmobilf.R

/**
 * A fast scroller beside a RecyclerView: a bar with a handle that the user drags (the dragging is
 * ScrollBarTouchListener's), a bubble (channel_fastscroll_indicator) that follows the handle and
 * shows the item under it, and labels for the first and last items at the ends of the bar.
 */
class RecyclerViewFastScroller(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    @JvmField val scrollBar = FrameLayout(context)
    @JvmField val handleImageView = ImageView(context)
    lateinit var indicatorView: View
    private val beginLabel = TextView(context)
    private val endLabel = TextView(context)
    lateinit var recyclerView: RecyclerView

    /** Room kept free at both ends of the bar, for the range labels. */
    @JvmField var startPadding = resources.getDimensionPixelSize(R.dimen.xxxtra_large)
    @JvmField var endPadding = resources.getDimensionPixelSize(R.dimen.xxxtra_large)
    @JvmField var scrollMultiplier = 1f
    @JvmField var maxVisibleCount = 0
    @JvmField var currentIndex = -1
    @JvmField var indicatorUpdater: (Int, View) -> Unit = { _, _ -> }
    @JvmField var scrollListener: ScrollPositionListener? = null
    private var dragging = false

    @JvmField val lazyViews: Lazy<Unit> = lazy {
        val barWidth = resources.getDimensionPixelSize(R.dimen.large)
        scrollBar.setBackgroundColor(context.getColor(R.color.line_divider_color))
        handleImageView.setBackgroundColor(context.getColor(R.color.color_primary))
        scrollBar.addView(handleImageView, LayoutParams(barWidth, barWidth * 2))
        addView(scrollBar, LayoutParams(barWidth, LayoutParams.MATCH_PARENT, Gravity.END))
        beginLabel.setTextColor(context.getColor(R.color.white_text))
        endLabel.setTextColor(context.getColor(R.color.white_text))
        addView(beginLabel, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.TOP))
        addView(endLabel, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.BOTTOM))
        indicatorView = LayoutInflater.from(context).inflate(R.layout.channel_fastscroll_indicator, this, false)
        indicatorView.isVisible = false
        addView(indicatorView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START))
        scrollBar.setOnTouchListener(ScrollBarTouchListener(this, 1))
    }

    init {
        // The bubble's views are built at once, so the screen can look them up after inflating.
        initViews()
    }

    fun initViews() {
        lazyViews.value
    }

    /** Follows [recyclerView]'s scrolling with the handle; [bubbleBinder] fills the bubble for an item position. */
    fun attachRecyclerView(recyclerView: RecyclerView, bubbleBinder: (Int, View) -> Unit) {
        this.recyclerView = recyclerView
        indicatorUpdater = bubbleBinder
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!dragging) moveHandleToList()
            }
        })
    }

    fun setRangeLabels(begin: CharSequence, end: CharSequence) {
        beginLabel.text = begin
        endLabel.text = end
    }

    /** While dragging the bubble shows beside the handle. */
    fun setDragging(dragging: Boolean) {
        this.dragging = dragging
        indicatorView.isVisible = dragging
        if (!dragging) maxVisibleCount = 0
    }

    fun isVertical(): Boolean =
        (recyclerView.layoutManager as? LinearLayoutManager)?.orientation != RecyclerView.HORIZONTAL

    /**
     * Places [view] (of [size] px along the bar) centred on [offset], kept between the paddings,
     * and returns its new position.
     */
    fun calculateOffset(view: View, offset: Float, startPadding: Int, endPadding: Int, size: Int): Float {
        val length = if (isVertical()) scrollBar.height else scrollBar.width
        val position = (offset - size / 2f).coerceIn(startPadding.toFloat(), maxOf(startPadding, length - endPadding - size).toFloat())
        if (isVertical()) view.y = position else view.x = position
        return position
    }

    /** Maps [value] linearly from [inMin]..[inMax] to [outMin]..[outMax]. */
    fun mapRange(inMin: Float, inMax: Float, outMin: Float, outMax: Float, value: Float): Float =
        if (inMax == inMin) outMin else outMin + (value - inMin) * (outMax - outMin) / (inMax - inMin)

    private fun moveHandleToList() {
        val range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent()
        if (range <= 0) return
        val fraction = recyclerView.computeVerticalScrollOffset().toFloat() / range
        val handleLength = if (isVertical()) handleImageView.height else handleImageView.width
        val length = if (isVertical()) scrollBar.height else scrollBar.width
        val position = startPadding + fraction * (length - startPadding - endPadding - handleLength).coerceAtLeast(0)
        if (isVertical()) handleImageView.y = position else handleImageView.x = position
    }
}
