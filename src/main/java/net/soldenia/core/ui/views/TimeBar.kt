/*
 * Draws a horizontal media time bar as a custom View: a rounded track, a seek bar, a progress bar,
 * an optional red live region with a labelled marker, a thin indicator with the current time text,
 * and the total time text at the right. The time values are turned into pixel geometry by
 * updateLayout, which fills cached paths, rects and text positions that onDraw only reads.
 * onLayout has to run before that geometry means anything, since it sets trackY, trackBottom and
 * trackWidth. Touches and D-pad or media keys move seekTime and report onScrubStart, onScrubMove,
 * onScrubStop and onLiveClicked to every listener added through addTimeBarListener. Most mutators
 * end with updateLayout followed by super.invalidate, so the cached geometry matches the new
 * values before the next draw.
 */
package net.soldenia.core.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.core.content.res.ResourcesCompat
import app.ui.ViewHelpers.dpToPx
import app.kotlin.internal.CommonUtils
import kotlin.math.min
import net.soldenia.androidmobilf.R
import seek.SeekRepeater
import timebar.TimeBarListener

class TimeBar(context: Context, attrs: AttributeSet?) : View(context, attrs, 0, 0) {

    /**
     * When true the indicator and its time text sit above the track; when false the indicator
     * hangs below the track by liveMarkerHeight and the text is drawn under it.
     */
    var indicatorUp = true
    /**
     * Picks how far the raised indicator reaches above the track (liveMarkerHeight or
     * spaceLiveMarkerUp) and, while live, the gap liveThreshold that the live marker needs.
     */
    var indicatorAboveLive = true
    var live = false
    /**
     * When true the indicator follows seekX and shows seekInfo, and the progress bar is not drawn.
     */
    var useProgressIndicatorForSeek = false

    private val seekRepeater = SeekRepeater()

    /**
     * Formatted texts kept in step by the time setters below and read in onDraw.
     */
    private var durationInfo = ""
    var seekInfo = ""
    var progressInfo = ""
        private set

    var liveTime = 0.0
        private set
    /**
     * The time setters only refresh the text; geometry changes only on the next updateLayout.
     * toLong drops the fraction first, so 8000.9 is formatted as 8000.
     */
    var durationTime = 0.0
        set(value) {
            field = value
            durationInfo = CommonUtils.formatSeconds(value.toLong())
        }
    var progressTime = 0.0
        set(value) {
            field = value
            progressInfo = CommonUtils.formatSeconds(value.toLong())
        }
    var seekTime = 0.0
        set(value) {
            field = value
            seekInfo = CommonUtils.formatSeconds(value.toLong())
        }

    /**
     * Setting this re-lays out and redraws at once; while it is true updateLayout leaves the
     * duration text position unchanged.
     */
    var scrubbing = false
        set(value) {
            field = value
            updateLayout()
            super.invalidate()
        }
    /**
     * True from the start of a touch scrub until stopScrubbing; on ACTION_UP it tells a drag apart
     * from an UP with no earlier scrub.
     */
    private var dragging = false
    private var touchSlop = 0

    private val strokeColor = Color.parseColor("#4C4F64")
    private val textColor = Color.parseColor("#F9F9F9")
    private val liveColor = Color.parseColor("#EB292F")
    /**
     * endPadding is only subtracted from trackWidth in onLayout, leaving room right of the track,
     * where the duration text is centred durationTextOffset past the track end.
     */
    private val endPadding = context.dpToPx(50f)
    private val horizontalPadding = context.dpToPx(50f)
    private val durationTextOffset = context.dpToPx(32.5f)
    private val indicatorOffset = context.dpToPx(6f)
    private val progressTextYOffset = context.dpToPx(25f)
    private val indicatorHalfWidth = context.dpToPx(1f)
    private val liveMarkerStemWidth = context.dpToPx(2f)
    var liveMarkerWidth = context.dpToPx(39f)
    var liveMarkerHeight = context.dpToPx(12f)
    var liveMarkerRadius = context.dpToPx(4f)
    var liveCircleRadius = context.dpToPx(2f)
    var liveCircleFromRight = context.dpToPx(13f)
    var liveTimeXOffset = context.dpToPx(4f)
    var liveTimeYOffset = context.dpToPx(2.5f)
    var spaceLiveMarkerUp = context.dpToPx(3f) // space between live marker and tracker
    private val trackHeight = context.dpToPx(8f)
    private val trackRadius = trackHeight / 2f

    /**
     * Set in onLayout and zero before it, so every x computed earlier collapses to
     * horizontalPadding.
     */
    private var trackWidth = 0f
    private var trackY = 0f
    private var trackBottom = 0f

    private val trackRect = RectF()
    private val seekPath = Path()
    /**
     * seekX and progressX are the absolute x of the right ends of the seek and progress bars.
     */
    private var seekX = 0f
    private val progressPath = Path()
    private var progressX = 0f

    private val indicatorRect = RectF()

    private val liveProgressPath = Path()
    private val liveMarkerStemRect = RectF()
    private val liveMarkerRect = RectF()
    private var liveMarkerX = 0f

    private val trackFillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val trackStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val seekPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val indicatorPaint = Paint()
    private val liveMarkerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val liveCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    var progressTextSize = 24f
        set(value) {
            field = value
            progressTextPaint.textSize = context.dpToPx(value)
        }
    private val progressTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    var durationTextSize = 14f
        set(value) {
            field = value
            durationTextPaint.textSize = context.dpToPx(value)
        }
    private val durationTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    var liveTextSize = 7f
        set(value) {
            field = value
            liveTextPaint.textSize = context.dpToPx(value)
        }
    private val liveTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Each array holds x then y for drawText; x is the text centre because the text paints use
     * Align.CENTER.
     */
    private val seekTextPosition = floatArrayOf(0f, 0f)
    private val durationTextPosition = floatArrayOf(0f, 0f)
    private val liveTextPosition = floatArrayOf(0f, 0f)

    /**
     * Minimum horizontal gap between the live marker and a raised indicator for the marker to be
     * drawn; recomputed only while live.
     */
    private var liveThreshold = liveMarkerWidth / 2

    /**
     * Kept in a set, so adding an equal listener again does not register it twice.
     */
    private val listeners = mutableSetOf<TimeBarListener>()

    fun addTimeBarListener(listener: TimeBarListener) {
        listeners.add(listener)
    }

    init {
        seekPaint.color = textColor
        progressPaint.color = strokeColor
        indicatorPaint.color = textColor
        liveMarkerPaint.color = liveColor
        liveCirclePaint.color = textColor
        trackFillPaint.color = Color.BLACK
        trackStrokePaint.color = strokeColor
        trackStrokePaint.style = Paint.Style.STROKE
        trackStrokePaint.strokeWidth = context.dpToPx(0.5f)

        val font = ResourcesCompat.getFont(context, R.font.open_sans_semibold)
        progressTextPaint.textSize = context.dpToPx(progressTextSize)
        progressTextPaint.color = textColor
        progressTextPaint.style = Paint.Style.FILL
        progressTextPaint.typeface = font
        progressTextPaint.textAlign = Paint.Align.CENTER
        durationTextPaint.textSize = context.dpToPx(durationTextSize)
        durationTextPaint.color = textColor
        durationTextPaint.style = Paint.Style.FILL
        durationTextPaint.typeface = font
        durationTextPaint.textAlign = Paint.Align.CENTER
        liveTextPaint.textSize = context.dpToPx(liveTextSize)
        liveTextPaint.color = textColor
        liveTextPaint.style = Paint.Style.FILL
        liveTextPaint.typeface = font
        liveTextPaint.textAlign = Paint.Align.CENTER

        // Starting values go through the setters, so the text fields are filled before real times
        // arrive.
        durationTime = 10_000.0
        liveTime = 0.0
        progressTime = 8_000.0
        seekTime = 8_000.0

        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * Traces a bar with a rounded left end and a square right end, starting at the top right
     * corner and going counterclockwise. The radius is half the height capped by the width, so a
     * short bar still closes: height 8 and width 3 give radius 3, and width 0 collapses the path
     * to a line.
     */
    private fun buildRoundedPath(path: Path, left: Float, top: Float, right: Float, bottom: Float) {
        val width = right - left
        val height = bottom - top
        val radius = min(height / 2, width)
        path.reset()
        path.moveTo(right, top)
        path.rLineTo(-width + radius, 0f)
        path.rQuadTo(-radius, 0f, -radius, radius)
        path.rLineTo(0f, height - 2 * radius)
        path.rQuadTo(0f, radius, radius, radius)
        path.rLineTo(width - radius, 0f)
        path.rLineTo(0f, -height)
        path.close()
    }

    private fun updateLayout() {
        // Example: seekTime 8000, durationTime 10000 and trackWidth 500 give 400, so the seek bar
        // spans from horizontalPadding to horizontalPadding + 400. Unlike progress, seekTime is
        // not clamped here.
        val seekInterval = seekTime / durationTime * trackWidth
        buildRoundedPath(seekPath, horizontalPadding, trackY, seekInterval.toFloat() + horizontalPadding, trackBottom)
        seekX = seekInterval.toFloat() + horizontalPadding
        // Progress is clamped into 0..durationTime first: -5 gives a zero width bar, and 12000
        // against 10000 gives the full track.
        val progressInterval = (if (progressTime < 0) 0.0 else min(progressTime, durationTime)) / durationTime * trackWidth
        buildRoundedPath(progressPath, horizontalPadding, trackY, progressInterval.toFloat() + horizontalPadding, trackBottom)
        progressX = progressInterval.toFloat() + horizontalPadding

        if (live) {
            val liveInterval = liveTime / durationTime * trackWidth
            // The live path is rebuilt only when the live end lies right of the progress end;
            // otherwise it keeps its previous shape.
            if (liveInterval.toFloat() + horizontalPadding > progressX) {
                buildRoundedPath(liveProgressPath, horizontalPadding, trackY, (liveInterval.toFloat() + horizontalPadding), trackBottom)
            }
            liveMarkerX = (liveInterval.toFloat() + horizontalPadding)
            liveMarkerStemRect.set(liveMarkerX, trackY - liveMarkerHeight / 2, liveMarkerX + liveMarkerStemWidth, trackBottom)
            // The marker box is centred on liveMarkerX and ends spaceLiveMarkerUp above the track
            // top; the stem runs from half a marker height above the track down to its bottom.
            liveMarkerRect.set(liveMarkerX - liveMarkerWidth / 2, trackY - spaceLiveMarkerUp - liveMarkerHeight, liveMarkerX + liveMarkerWidth / 2, trackY - spaceLiveMarkerUp)
            liveTextPosition[0] = liveMarkerX + liveTimeXOffset
            liveTextPosition[1] = trackY - spaceLiveMarkerUp - liveMarkerHeight / 2 + liveTimeYOffset
            liveThreshold = if (indicatorAboveLive) liveMarkerWidth / 2 else liveMarkerWidth
        }

        // The track background starts 1 px left of seekX, so it lies under the part right of the
        // seek bar rather than the whole track.
        trackRect.set(seekX - 1f, trackY, horizontalPadding + trackWidth, trackBottom)
        if (indicatorUp) {
            val indicatorX = if (useProgressIndicatorForSeek) seekX else progressX
            val indicatorY = if (indicatorAboveLive) liveMarkerHeight else spaceLiveMarkerUp
            indicatorRect.set(indicatorX - indicatorHalfWidth, trackY - indicatorY, indicatorX + indicatorHalfWidth, trackBottom)
            seekTextPosition[0] = indicatorX
            seekTextPosition[1] = trackY - indicatorOffset - indicatorY
        } else {
            indicatorRect.set(progressX - indicatorHalfWidth, trackY, progressX + indicatorHalfWidth, trackBottom + liveMarkerHeight)
            seekTextPosition[0] = progressX
            seekTextPosition[1] = trackBottom + liveMarkerHeight + progressTextYOffset
        }
        if (!scrubbing) {
            durationTextPosition[0] = horizontalPadding + trackWidth + durationTextOffset
            durationTextPosition[1] = trackBottom + 1f
        }
    }

    /**
     * The scrubbing setter already re-lays out and redraws.
     */
    private fun stopScrubbing() {
        dragging = false
        scrubbing = false
    }

    /**
     * The flags are set before seekToTouch, so listeners get onScrubMove while scrubbing is
     * already true; the parent is told not to intercept, so later moves of this gesture keep
     * coming here.
     */
    private fun startScrubbing(event: MotionEvent) {
        isPressed = true
        dragging = true
        scrubbing = true
        seekToTouch(event)
        parent?.requestDisallowInterceptTouchEvent(true)
        updateLayout()
        super.invalidate()
    }

    /**
     * Left or rewind and right or fast forward act on ACTION_DOWN, and center acts on ACTION_UP;
     * all three return true for every action, so they are consumed. Other keys and a null event go
     * to super. Key seeks send onScrubStop only when center is released.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        return when (event?.keyCode) {
            KeyEvent.KEYCODE_MEDIA_REWIND, KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    scrubbing = true
                    // The step size is whatever seekRepeater.accelerate returns for 10000.
                    val seekDelta = seekRepeater.accelerate(10000)
                    // Example: seekTime 8000 with a step of 10000 is not above the step, so it
                    // clamps to 0 instead of going negative.
                    if (seekTime > 0) {
                        if (seekTime > seekDelta) {
                            seekTime -= seekDelta.toDouble()
                        } else {
                            seekTime = 0.0
                        }
                    } else {
                        // At zero, the seek only goes negative while live, and only from about
                        // zero. Listeners get onScrubStart whenever seekTime was already at or below
                        // zero.
                        if (live && seekTime > -Double.MIN_VALUE) {
                            seekTime -= seekDelta.toDouble()
                        }
                        listeners.forEach { listener ->
                            listener.onScrubStart()
                        }
                    }
                    listeners.forEach { listener ->
                        listener.onScrubMove(seekTime.toLong())
                    }
                    updateLayout()
                    super.invalidate()
                    seekRepeater.start()
                }
                true
            }
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    scrubbing = true
                    val seekDelta = seekRepeater.accelerate(10000)
                    // The upper bound is liveTime when live, otherwise durationTime. Once at the
                    // bound, the early return skips onScrubMove, the repaint and seekRepeater.start().
                    // onLiveClicked fires only when live has reached the duration.
                    if (seekTime >= if (live) liveTime else durationTime) {
                        if (live && liveTime >= durationTime) {
                            listeners.forEach { listener ->
                                listener.onLiveClicked()
                            }
                        }
                        return true
                    } else if (seekTime + seekDelta < if (live) liveTime else durationTime) {
                        seekTime += seekDelta
                    } else {
                        seekTime = if (live) liveTime else durationTime
                    }
                    listeners.forEach { listener ->
                        listener.onScrubMove(seekTime.toLong())
                    }
                    updateLayout()
                    super.invalidate()
                    seekRepeater.start()
                }
                true
            }
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                if (event.action == KeyEvent.ACTION_UP) {
                    scrubbing = false
                    listeners.forEach { listener ->
                        listener.onScrubStop(seekTime.toLong(), canceled = false)
                    }
                }
                true
            }
            else -> return super.dispatchKeyEvent(event)
        }
    }

    /**
     * Maps the touch x onto seekTime. The usable span ends at the live edge when live, otherwise
     * at the track end; x left of the padding gives 0 and x past the end gives the full value.
     * Example, not live: padding 50, trackWidth 500, duration 10000, x 300 gives 0.5 and 5000.
     * Live with liveTime 5000: end is 300, x 175 gives 0.5 and 2500.
     */
    fun seekToTouch(event: MotionEvent) {
        val end = if (live) {
            horizontalPadding + ((liveTime / durationTime) * trackWidth).toFloat()
        } else {
            horizontalPadding + trackWidth
        }
        val percent = when {
            event.x < horizontalPadding -> 0f
            event.x > end -> 1f
            else -> (event.x - horizontalPadding) / (end - horizontalPadding)
        }
        seekTime = percent * if (live) liveTime else durationTime
        listeners.forEach { listener ->
            listener.onScrubMove(seekTime.toLong())
        }
        updateLayout()
        super.invalidate()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled bar returns false, so the touch is not consumed.
        if (!isEnabled) {
            return false
        }
        when (event.action) {
            // A press starts scrubbing at once, so dragging is normally already true on later
            // moves.
            MotionEvent.ACTION_DOWN -> {
                startScrubbing(event)
            }
            MotionEvent.ACTION_MOVE -> {
                if (dragging) {
                    seekToTouch(event)
                } else if (event.x > touchSlop) {
                    startScrubbing(event)
                }
            }
            // Both branches end in stopScrubbing; the else branch sets the flags first, so the
            // final seekToTouch runs while scrubbing. Either way listeners get onScrubStop with
            // canceled false.
            MotionEvent.ACTION_UP -> {
                if (dragging) {
                    seekToTouch(event)
                    stopScrubbing()
                    isPressed = false
                } else {
                    dragging = true
                    scrubbing = true
                    seekToTouch(event)
                    stopScrubbing()
                }
                listeners.forEach { listener ->
                    listener.onScrubStop(seekTime.toLong(), canceled = false)
                }
                updateLayout()
                super.invalidate()
            }
            // A cancel resets the flags but sends no onScrubStop, and seekTime keeps the last
            // touched value.
            MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    stopScrubbing()
                    isPressed = false
                }
                updateLayout()
                super.invalidate()
            }
        }
        return true
    }

    /**
     * Stores the live time capped at durationTime and returns whether the given time was still
     * below it, so it returns false once the live edge reaches or passes the end.
     */
    fun updateLiveTime(time: Double): Boolean {
        liveTime = min(time, durationTime)
        updateLayout()
        super.invalidate()
        return time < durationTime
    }

    fun updateProgressTime(time: Double): Boolean {
        Log.i("TimeBar", "updateProgressTime $progressInfo $time $durationTime")
        // Both sides are cut to whole thousands before comparing: with durationTime 10000, a time
        // of 10999 gives 10 against 10 and is accepted, while 11000 gives 11 and returns false
        // with nothing changed.
        val checkTime = if ((time / 1000).toInt() > (durationTime / 1000).toInt()) {
            return false
        } else {
            time
        }
        progressTime = checkTime
        // Seek follows playback only when not scrubbing, so updates do not overwrite a position
        // the user is still choosing.
        if (!scrubbing) {
            seekTime = time
        }
        updateLayout()
        super.invalidate()
        return true
    }

    /**
     * Stores position as progressTime and the second argument, capped at durationTime and raised
     * to 0 when negative, as seekTime; durationTime itself stays unchanged.
     */
    fun updateTimes(position: Double, duration: Double) {
        Log.i("TimeBar", "updateTimes $progressInfo $position $duration $durationTime")
        progressTime = position
        seekTime = min(duration, durationTime)
        if (seekTime < 0) {
            seekTime = 0.0
        }
        updateLayout()
        super.invalidate()
    }

    /**
     * Any outside invalidate re-runs layout first; the class's own code calls super.invalidate
     * directly because it has just run updateLayout.
     */
    override fun invalidate() {
        updateLayout()
        super.invalidate()
    }

    /**
     * Later drawing covers earlier: track, then live region and marker, progress bar, seek bar,
     * and finally the texts and indicator. The seek bar is skipped at 0 or beyond durationTime,
     * and the indicator and its text are skipped when progressTime is outside 0..durationTime.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.run {
            drawRoundRect(trackRect, trackRadius, trackRadius, trackFillPaint)
            drawRoundRect(trackRect, trackRadius, trackRadius, trackStrokePaint)
            if (live && liveTime <= durationTime) {
                drawPath(liveProgressPath, liveMarkerPaint)
                val indicatorX = if (useProgressIndicatorForSeek) seekX else progressX
                // The live marker is shown when the indicator is lowered, or when the marker lies
                // more than liveThreshold right of the indicator.
                if (!indicatorUp || liveMarkerX - indicatorX > liveThreshold) {
                    drawRect(liveMarkerStemRect, liveMarkerPaint)
                    drawRoundRect(liveMarkerRect, liveMarkerRadius, liveMarkerRadius, liveMarkerPaint)
                    drawCircle(
                        liveMarkerX - liveCircleFromRight,
                        trackY - spaceLiveMarkerUp - liveMarkerHeight / 2,
                        liveCircleRadius,
                        liveCirclePaint
                    )
                    // The label is read from resources on every draw.
                    val liveText = context.resources.getString(R.string.player_live_marker)
                    drawText(liveText, liveTextPosition[0], liveTextPosition[1], liveTextPaint)
                }
            }
            if (!useProgressIndicatorForSeek && (progressTime >= 0) && progressTime <= durationTime) {
                drawPath(progressPath, progressPaint)
            }
            if (seekTime <= durationTime && seekTime > 0) {
                drawPath(seekPath, seekPaint)
            }
            drawText(durationInfo, durationTextPosition[0], durationTextPosition[1], durationTextPaint)
            if (progressTime in 0.0..durationTime) {
                val text = if (useProgressIndicatorForSeek) seekInfo else progressInfo
                drawText(text, seekTextPosition[0], seekTextPosition[1], progressTextPaint)
                drawRect(indicatorRect, indicatorPaint)
            }
        }
    }

    /**
     * Centres the track vertically: with a 101 px tall view and trackHeight 8 px, integer division
     * gives 50 and trackY is 46. A 600 px wide view with both paddings at 50 px leaves a
     * trackWidth of 450.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        trackY = (bottom - top) / 2 - trackHeight / 2
        trackBottom = trackY + trackHeight
        trackWidth = right - left - 2 * horizontalPadding - endPadding

        updateLayout()
    }
}
