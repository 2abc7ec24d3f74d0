/*
 * Converts a quota from seconds and cents to hours and currency units. Free hours are truncated by
 * integer division, and totalCost bills only the hours beyond them, e.g. (10 − 4) × 1.5 = 9.
 */
package ui.item

import net.soldenia.core.repository.model.RecordQuota
import kotlin.math.max

/**
 * Record quota values converted to hours and hourly price
 */
data class RecordQuotaData(
    val freeHours: Int,
    val hourPrice: Float,
    val recordingTime: Float,
    val maxRecordingTime: Float
) {
    val totalCost = max(maxRecordingTime - freeHours, 0f) * hourPrice
    internal constructor(record: RecordQuota) : this(
        record.free / 3600,
        record.pricePerHourCt / 100F,
        record.currentUse / 3600F,
        record.periodMaxUsage / 3600F
    )
}
