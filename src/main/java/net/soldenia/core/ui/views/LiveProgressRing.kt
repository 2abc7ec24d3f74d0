/*
 * Shows a logo above a CircleProgressBar that fills as wall-clock time moves from startTime to
 * endTime. The times come from XML attributes in init or from setLiveData. refreshData, which also
 * runs on ON_START, loads the logo and launches a flow on the main dispatcher. That flow emits the
 * elapsed percentage until the end time, then emits 100 and invokes dataCallback. ON_STOP cancels
 * the flow's job and drops the callback. Child views are looked up once and kept in viewCache.
 */
package net.soldenia.core.ui.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.bumptech.glide.Glide

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import app.channel2.LiveProgressRingData
import app.image.VideoHeight
import app.kotlin.internal.CommonUtils

import messages.ensureLifecycle
import messages.ensureLifecycleAtLeastInit

import net.soldenia.androidmobilf.R
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl

class LiveProgressRing(context: Context, attr: AttributeSet?) :
    ConstraintLayout(context, attr, 0, 0), LifecycleObserver {

    /**
     * Maps view ids to views that were found. A lookup that finds nothing is not stored, so it is
     * retried on the next call.
     */
    private var  viewCache: MutableMap<Int, View> = mutableMapOf()

    var urlLogo: FormattedImgUrl? = null
    var progressColor = Color.RED
    var startTime: Date? = null
    var endTime: Date? = null
    /**
     * Invoked after the ring reaches 100. stopProgress sets it back to null.
     */
    var  dataCallback: (() -> Unit)? = null
    /**
     * Job of the current progress flow. refreshData cancels it before launching a new one.
     */
    var refreshJob: Job? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.live_progress_ring, this, true)

        context.theme.obtainStyledAttributes(
            attr,
            CommonUtils.styleableAttrs,
            0, 0
        ).apply {
            try {
                // SimpleDateFormat.parse throws ParseException when the text does not match the
                // pattern, and it reads the time in the default time zone.
                if (startTime == null) {
                    startTime = getText(R.styleable.ProgressRing_startTime)?.let {
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.FRENCH).parse(
                            it.toString()
                        )
                    }
                }
                if (endTime == null) {
                    endTime = getText(R.styleable.ProgressRing_endTime)?.let {
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.FRENCH).parse(
                            it.toString()
                        )
                    }
                }

                // Attach xml attrs
                (findCachedView(R.id.liveProgressBar) as CircleProgressBar).animated =
                    getBoolean(R.styleable.ProgressRing_animated, false)
                // The -1f default marks a missing attribute. It is mapped to null so that
                // CircleProgressBar falls back to its size-relative stroke.
                getDimension(
                    R.styleable.ProgressRing_progressWith,
                    -1f
                ).let { width ->
                    findViewById<CircleProgressBar>(R.id.liveProgressBar)?.strokeWidth =
                        if (width == -1f) null else width
                }
            } finally {
                // Recycling in finally releases the TypedArray even when a date fails to parse.
                recycle()
            }
        }

        // Runs with whatever the XML supplied; if either time is missing, the progress bar is
        // hidden.
        refreshData()

        // If ensureLifecycle returns null, only an error is logged, and the flow is then not
        // cancelled on ON_STOP.
        context.ensureLifecycle()?.addObserver(
            this
        ) ?: CommonUtils.logError(
            "LiveProgressRing", "Can't cast context as LifecycleOwner, tasks will not stop on pause",
            Exception("Can't cast context as LifecycleOwner, tasks will not stop on pause")
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun refreshData() {
        // Load properties
        urlLogo?.let { originalLogoUrl ->
            if (context.ensureLifecycleAtLeastInit()) {
                Glide.with(context).loadFormattedImgUrl(
                    originalLogoUrl
                ).into(
                    findCachedView(R.id.liveLogo) as ImageView
                )
            }
        }
        startTime?.let { liveProgessStartTime ->
            endTime?.let {liveProgessEndTime ->
                // Load progress bar
                refreshJob?.cancel(null)
                val startEpoch = liveProgessStartTime.time
                val endEpoch = liveProgessEndTime.time
                // A one-hour window is 3,600,000 ms, which gives an interval of 72,000 ms, or
                // about 50 updates over the whole window.
                val updateInterval = (endEpoch - startEpoch) * 2 / 100 // Update every 2%
                refreshJob = flow {
                    var now = System.currentTimeMillis()
                    while (now < endEpoch) {
                        // Elapsed percentage: thirty minutes into a one-hour window emits 50f. A
                        // time before the start emits a negative value.
                        emit((now - startEpoch) * 100f / (endEpoch - startEpoch))
                        delay(updateInterval)
                        now = System.currentTimeMillis()
                    }
                    // Emitting 100 after the loop fills the ring completely, even if the last tick
                    // landed short of the end.
                    emit(100f)
                    dataCallback?.invoke()
                }.onEach { value ->
                    (findCachedView(R.id.liveProgressBar) as CircleProgressBar).progress = value
                }.launchIn(CoroutineScope(Dispatchers.Main))
                (findCachedView(R.id.liveProgressBar) as CircleProgressBar).setColor(progressColor)
                // Returning here skips the hide step below, which runs only when a start or end
                // time is missing.
                return
            }
        }

        // Hide progress bar if missing data
        setProgressVisibility(View.GONE)
    }

    /**
     * Clears the logo image.
     */
    fun reloadLogo() {
        // Uses the same lifecycle check that guards loading, so Glide is called only when loading
        // would also have been allowed.
        if (context.ensureLifecycleAtLeastInit()) {
            Glide.with(context).clear(findCachedView(R.id.liveLogo) as ImageView)
        }
    }

    fun setProgressVisibility (visibility: Int) {
        (findCachedView(R.id.liveProgressBar) as CircleProgressBar).visibility = visibility
    }

    /**
     * Registration follows attachment, so lifecycle events restart the progress while the view is
     * attached to a window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        context.ensureLifecycle()?.addObserver(this)
    }

    /**
     * Removing the observer before the detach completes keeps the Lifecycle from holding this view
     * after it leaves the window.
     */
    override fun onDetachedFromWindow() {
        context.ensureLifecycle()?.removeObserver(this)
        super.onDetachedFromWindow()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stopProgress() {
        // Because the callback is dropped here, a later ON_START relaunches the flow without a
        // callback unless setLiveData supplies one again.
        dataCallback = null
        refreshJob?.cancel()
    }

    fun findCachedView(id: Int): View? {
        if (!viewCache.containsKey(id)) {
            // The elvis return keeps null out of the cache, so a view that is absent now can still
            // be found later.
            viewCache[id] = findViewById(id) ?: return null
        }
        return viewCache[id]
    }

    /**
     * Only stores values; nothing is redrawn until refreshData runs, either called directly or on
     * the next ON_START. A null ringColor keeps the previous progressColor, and a null imageSize
     * defaults to H88.
     */
    fun setLiveData(liveProgressRingData: LiveProgressRingData, callback: (() -> Unit)? = null) {
        this.urlLogo = liveProgressRingData.logoUrl?.let {
            FormattedImgUrl(it, liveProgressRingData.imageSize ?: VideoHeight.H88)
        }
        this.startTime = liveProgressRingData.start
        this.endTime = liveProgressRingData.end
        liveProgressRingData.ringColor?.let { color -> this.progressColor = Color.parseColor(color) }
        dataCallback = callback
    }

    companion object {
        private const val DEFAULT_PROGRESS_COLOR = 0
    }
}
