package app.channel2

import android.view.View
import kotlinx.coroutines.delay
import java.util.Date
import kotlinx.coroutines.flow.FlowCollector
import net.soldenia.core.ui.views.LiveProgressRing

/**
 * Live progress ring percentage tick generator
 *
 * @param ring the live progress ring
 * @param startTime start time in ms
 * @param endTime end time in ms
 * @param tickDelay delay between ticks in ms
 */
suspend fun FlowCollector<Int>.progressTickerFlow(
    ring: LiveProgressRing,
    startTime: Long,
    endTime: Long,
    tickDelay: Long,
) {
    do {
        val progressEndTime = Date().time
        val msDuration = endTime - startTime
        val msElapsedTime = progressEndTime - startTime

        val showProgressRing = msElapsedTime > 0

        ring.setProgressVisibility(if (showProgressRing) View.VISIBLE else View.GONE)

        // A zero duration would divide by zero, so it reports 100, which also ends the loop.
        val percentage = if (msDuration == 0L) {
            100
        } else {
            (msElapsedTime * 100) / msDuration
        }.toInt()
        emit(percentage)

        // Stops after emitting 100 or more, so the last value may exceed 100.
        if (percentage >= 100)
            break
        delay(tickDelay)
    } while (true)
}
