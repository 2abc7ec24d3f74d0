package seek

import android.os.SystemClock

/**
 * The seek step of a held seek key: it doubles with each repeat that comes within
 * [REPEAT_DELAY_MS] of the last one, up to [MAX_FACTOR] times the base step.
 */
class SeekRepeater {
    private var lastSeekMillis = 0L
    private var factor = 1

    fun accelerate(baseStepMs: Int): Long {
        factor = if (SystemClock.uptimeMillis() - lastSeekMillis <= REPEAT_DELAY_MS) minOf(factor * 2, MAX_FACTOR) else 1
        return baseStepMs.toLong() * factor
    }

    /** Marks the time of the seek just made */
    fun start() {
        lastSeekMillis = SystemClock.uptimeMillis()
    }

    companion object {
        const val REPEAT_DELAY_MS = 500L
        const val MAX_FACTOR = 8
    }
}
