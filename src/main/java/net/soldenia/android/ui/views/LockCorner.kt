/*
 * Shows a locked or unlocked padlock in a corner badge, depending on a channel's promotions.
 * applyChannelAccess stores whether to show the badge, the promo data and an expiry, then calls
 * updateLockIcon. updateLockIcon picks the icon for a reference time and, when the promos report a
 * next change, schedules a main-thread coroutine that runs updateLockIcon again after that delay.
 * The view registers as a lifecycle observer, so ON_START redraws the icon and restarts the timer
 * and ON_STOP cancels it. Attaching and detaching the view add and remove that registration.
 */
package net.soldenia.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import extensions.getLifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.image.PromoState
import net.soldenia.android.databinding.LockCornerBinding
import net.soldenia.androidmobilf.R
import net.soldenia.core.model.PromosData
import net.soldenia.core.services.providers.TimeProvider
import app.kotlin.internal.CommonUtils

class LockCorner(
    context: Context,
    attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet, 0, 0), LifecycleObserver {

    private val binding = LockCornerBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Holds the single pending refresh. Each updateLockIcon call cancels it before it may schedule
     * another, so no more than one is pending at a time.
     */
    private var job: Job? = null

    private var showLock = false
    private var promos: PromosData? = null
    /**
     * This value is compared with TimeProvider's current time, so it is on the same millisecond
     * clock.
     */
    private var promoExpiry: Long? = null

    init {
        background = ContextCompat.getDrawable(context, R.drawable.bg_lock_corner)

        // Lifecycle owner, to know when we need to cancel the job or not
        (context.getLifecycleOwner())?.let { it.addObserver(this) }
            ?: CommonUtils.logError(
                "LockCorner",
                "Can't cast context as LifecycleOwner, tasks will not stop on pause",
                Exception("Can't cast context as LifecycleOwner, tasks will not stop on pause")
            )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        context.getLifecycleOwner()?.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        context.getLifecycleOwner()?.removeObserver(this)
        super.onDetachedFromWindow()
    }

    /**
     * Apply the proper drawable resource and trigger a coroutine to flip it over when the promo expires
     */
    fun updateLockIcon() {
        job?.cancel(null)
        val currentTimeMillis = TimeProvider.getCurrentTimeMillis()
        // While the expiry is still in the future, promos are checked at the expiry instead of
        // now. For example, an expiry of 10000 with a current time of 4000 checks time 10000; a
        // past or null expiry falls back to the current time.
        val now =
            promoExpiry?.takeIf { it > currentTimeMillis }
                ?: currentTimeMillis
        isVisible = showLock
        binding.lockImage.setImageResource(
            if (promos?.isPromoAvailableForTime(now) == true) {
                R.drawable.ic_lock_open
            } else R.drawable.ic_lock
        )
        // A null delay means no further change is known, so nothing is scheduled and the icon
        // stays as it is until the next update call.
        val nextChangeDelay = promos?.getNextChangeDelayForTime(now)

        if (nextChangeDelay != null) {
            val delayMillis = nextChangeDelay.toLong()
            // Each refresh gets a new scope. Only job.cancel stops it, which happens on the next
            // updateLockIcon call or on ON_STOP.
            job = CoroutineScope(Dispatchers.Main).launch {
                delay(delayMillis)
                updateLockIcon()
            }
        }
    }

    fun applyChannelAccess(channelAccess: PromoState, expiry: Long?) {
        // The badge is visible for Shown and for any Promos state. For Shown, promos stays null,
        // so the availability check is not true and the closed lock is drawn.
        showLock = channelAccess == PromoState.Shown || channelAccess is PromoState.Promos
        promos = (channelAccess as? PromoState.Promos)?.promos
        promoExpiry = expiry
        updateLockIcon()
    }

    /**
     * ON_START rebuilds the icon and restarts the timer that stopProgress cancelled.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun refreshData() {
        updateLockIcon()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stopProgress() {
        job?.cancel()
    }

}
