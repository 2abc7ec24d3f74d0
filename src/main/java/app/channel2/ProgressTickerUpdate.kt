package app.channel2

import net.soldenia.androidmobilf.R
import net.soldenia.core.ui.views.CircleProgressBar
import net.soldenia.core.ui.views.LiveProgressRing

/**
 * Update the current entry progress to the view.
 * Also call the completion callback if necessary.
 *
 * @param ring the live progress ring
 * @param percent updated progression percent
 */
fun updateProgress(ring: LiveProgressRing, percent: Int) {
    // Percent is applied unclamped. Every call with 100 or more fires the callback again.
    ring.findViewById<CircleProgressBar>(R.id.liveProgressBar).progress = percent.toFloat()

    // Notify only when the program is finished
    if (percent >= 100) ring.dataCallback?.invoke()
}
