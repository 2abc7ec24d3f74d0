/*
 * Snap helper for a horizontal channel strip. It lines the chosen item's decorated start up with
 * the list's padded start. findSnapView does not snap while the first or last item is fully
 * visible. Otherwise it picks the first visible item, or the next one if less than half of it
 * shows. On a fling, findTargetSnapPosition turns the fling distance into a number of items. It
 * divides by the average item width measured from the attached children and moves that many
 * positions from the current snap view. The result is kept inside the list. One horizontal
 * OrientationHelper is cached and reused for the same layout manager.
 */
package playercontrols

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import kotlin.math.roundToInt

class ChannelSnapHelper : SnapHelper() {
    private var orientationHelper: OrientationHelper? = null

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray {
        // Only the x entry is filled; y stays 0, so snapping is horizontal only.
        val out = IntArray(2)
        val orientationHelper = getOrientationHelper(layoutManager)
        out[0] = orientationHelper.getDecoratedStart(targetView) - orientationHelper.startAfterPadding
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        // Casting fails for any layout manager that is not a LinearLayoutManager.
        layoutManager as LinearLayoutManager
        val firstVisibleItemPos = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisibleItemPos = layoutManager.findLastCompletelyVisibleItemPosition()
        // At either end of the list it returns null, so the list is left where it stopped.
        when {
            firstVisibleItemPos == 0 -> return null
            lastVisibleItemPos == layoutManager.itemCount - 1 -> return null
            else -> {
                val snapPos = layoutManager.findFirstVisibleItemPosition()
                if (snapPos == -1) return null
                val snapView = layoutManager.findViewByPosition(snapPos)

                val orientationHelper = getOrientationHelper(layoutManager)
                // Because the decorated end is measured from the start edge, an end at or past
                // half the item's width means at least half of it is on screen.
                return if (orientationHelper.getDecoratedEnd(snapView) >= orientationHelper.getDecoratedMeasurement(snapView) / 2
                    && orientationHelper.getDecoratedEnd(snapView) > 0
                ) {
                    // If the view is at least half visible, snap to it
                    snapView
                } else if (lastVisibleItemPos != layoutManager.itemCount - 1) {
                    // Otherwise snap to the next one, unless the last item is already visible
                    layoutManager.findViewByPosition(snapPos + 1)
                } else return null
            }
        }
    }

    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager,
        velocityX: Int,
        velocityY: Int
    ): Int {
        // Layout managers that cannot give a scroll direction get -1, which leaves the fling to
        // RecyclerView's default handling.
        if (layoutManager is RecyclerView.SmoothScroller.ScrollVectorProvider) {
            val itemCount = layoutManager.itemCount
            if (itemCount == 0) return -1
            val currentView = findSnapView(layoutManager) ?: return -1
            val currentPosition = layoutManager.getPosition(currentView)
            if (currentPosition == -1) return -1
            val state = layoutManager as RecyclerView.SmoothScroller.ScrollVectorProvider
            // The vector toward the last item gives the direction of increasing positions; a
            // negative x, as in a reversed layout, flips the offset's sign.
            val vectorProvider = state.computeScrollVectorForPosition(itemCount - 1) ?: return -1
            val snapAvgSize = getSnapAvgSize(layoutManager)
            val offset = calculateDistanceToStart(layoutManager, snapAvgSize, velocityX) ?: return -1
            // Example: current position 5, a 320 px fling and a 100 px average give an offset of 3
            // and position 8; with 8 items it is clamped to 7.
            val newPosition = currentPosition + if (vectorProvider.x < 0f) -offset else offset
            return (if (newPosition < 0) 0 else newPosition).let {
                if (it < itemCount) it else itemCount - 1
            }
        }
        return -1
    }

    /**
     * Average width per item across the attached children. It takes the span from the
     * lowest-position child's start to the highest-position child's end and divides it by how many
     * positions lie between them. Example: positions 3 to 6 spanning 400 px give 400 / 4 = 100.
     * The division is on integers, so fractions are dropped. An empty or unmeasurable layout gives
     * 1.
     */
    private fun getSnapAvgSize(layoutManager: RecyclerView.LayoutManager): Float {
        val orientationHelper = getOrientationHelper(layoutManager)

        val childCount = layoutManager.childCount
        if (childCount == 0) return 1f

        var startChild: View? = null
        var endChild: View? = null
        var startPos = Int.MAX_VALUE
        var endPos = Int.MIN_VALUE

        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i) ?: continue
            val childPos = layoutManager.getPosition(child)

            if (childPos == -1) continue

            if (childPos < startPos) {
                startPos = childPos
                startChild = child
            }

            if (childPos > endPos) {
                endPos = childPos
                endChild = child
            }
        }

        if (startChild == null || endChild == null) return 1f

        val view1Start = orientationHelper.getDecoratedStart(startChild).coerceAtMost(orientationHelper.getDecoratedStart(endChild))
        val view2End = orientationHelper.getDecoratedEnd(startChild).coerceAtLeast(orientationHelper.getDecoratedEnd(endChild))
        val left = view2End - view1Start
        if (left == 0) return 1f

        val spaceWidth = endPos - startPos + 1
        return (left / spaceWidth).toFloat()
    }

    private fun getOrientationHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        // The cached helper is reused only while its layoutManager is this same layout manager instance;
        // otherwise a new one replaces it.
        orientationHelper?.also {
            if (it.layoutManager === layoutManager) return it
        }
        return OrientationHelper.createHorizontalHelper(layoutManager).also {
            orientationHelper = it
        }
    }

    private fun calculateDistanceToStart(
        layoutManager: RecyclerView.LayoutManager,
        snapAvgSize: Float,
        velocityX: Int,
    ): Int? {
        // A zero or negative average gives null, so the fling target is -1.
        if (snapAvgSize <= 0f) return null
        val endValueArr = calculateScrollDistance(velocityX, 0)
        val endValue =
            if (endValueArr[0] >= 0)
                // Fling distance is capped by totalSpace in either direction.
                endValueArr[0].coerceAtMost(getOrientationHelper(layoutManager).totalSpace)
            else
                endValueArr[0].coerceAtLeast(-getOrientationHelper(layoutManager).totalSpace)

        // Example: a 320 px fling over a 100 px average rounds to 3 items. A result of 0 becomes
        // null, so a short fling gives no target.
        return (endValue / snapAvgSize).roundToInt().takeIf { it != 0 }
    }
}
