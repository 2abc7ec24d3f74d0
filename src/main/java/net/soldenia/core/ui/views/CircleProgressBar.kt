/*
 * Draws a circular progress ring: a full background oval, with an arc starting at the top whose
 * sweep is proportional to a 0–100 progress value. onMeasure forces a square size and derives the
 * stroke width and the inset bounds that onDraw then uses. Setting progress either applies the
 * value at once or, when animated is true, runs a ValueAnimator. That animator writes
 * progressAnimated on each frame, and its setter triggers the redraw.
 */
package net.soldenia.core.ui.views

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator

import kotlin.math.min

class CircleProgressBar(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private val bounds = RectF()
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Holds the running animation so that a new value can cancel it before starting another.
     */
    private var progressAnimator: ValueAnimator? = null
    /**
     * The value onDraw actually draws. Its setter calls invalidate, so each direct set and each
     * animation frame causes a redraw.
     */
    private var progressAnimated = 0.0f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Stroke width override; null uses a width relative to the size.
     */
    internal var strokeWidth: Float? = null

    var animated: Boolean = false

    /**
     * The getter returns the value currently drawn, so during an animation it reads an
     * intermediate value rather than the target.
     */
    var progress: Float
        get() = progressAnimated
        set(value) {
            if (animated) {
                setProgressWithAnimation(value)
            } else {
                progressAnimated = value
            }
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawOval(bounds, backgroundPaint)
        // Progress is a percentage: 25 gives 360 * 25 / 100 = 90 degrees. The -90 start angle puts
        // the arc's origin at the top, and a positive sweep runs clockwise.
        val angle = 360 * progress / 100f
        canvas.drawArc(bounds, -90f, angle, false, progressPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        // The view is made square using the smaller side; for example, a 200x150 measurement
        // becomes 150x150.
        val min = min(width, height)
        setMeasuredDimension(min, min)
        // With no override, the stroke is a tenth of the side, so a side of 150 gives a stroke of
        // 15.
        val stroke = strokeWidth ?: min * STROKE_RATIO
        backgroundPaint.strokeWidth = stroke
        progressPaint.strokeWidth = stroke

        // A stroke is centred on its path, so the bounds are inset by half the stroke. A stroke of
        // 15 gives bounds from 7.5 to 142.5, which keeps the ring inside the view.
        val offset = stroke / 2
        bounds[offset, offset, min - offset] = min - offset
    }

    private fun setProgressWithAnimation(value: Float) {
        // Cancelling first stops an older animator's listener from overwriting the new animation's
        // values.
        progressAnimator?.cancel()
        // Writes progressAnimated on every animation frame. Each call starts from 0, not from
        // the current value.
        progressAnimator = ValueAnimator.ofFloat(0f, value).apply {
            addUpdateListener { progressAnimated = it.animatedValue as Float }
            duration = ANIMATION_DURATION
            interpolator = AccelerateInterpolator()
            start()
        }
    }

    /**
     * Calling invalidate makes a colour change show without waiting for another redraw.
     */
    fun setBackgroundCircleColor(color: Int) {
        backgroundPaint.color = color
        invalidate()
    }

    fun setColor(color: Int) {
        progressPaint.color = color
        invalidate()
    }

    companion object {
        private val PROGRESS_COLOR = Color.parseColor("#D8422F")
        private val BACKGROUND_COLOR = Color.parseColor("#E3E3E3")
        private const val ANIMATION_DURATION = 350L
        /**
         * Border width relative to the size.
         */
        private const val STROKE_RATIO = 0.1f
    }

    /**
     * The STROKE style makes drawOval draw a ring rather than a filled disc, and the round cap
     * gives rounded ends to the progress arc.
     */
    init {
        backgroundPaint.apply {
            color = BACKGROUND_COLOR
            style = Paint.Style.STROKE
        }
        progressPaint.apply {
            color = PROGRESS_COLOR
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }
    }
}
