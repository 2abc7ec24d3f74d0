/*
 * Quality choices, each with an optional bitrate, a label string resource, a fixed flag and a
 * priority tier.
 */
package app.image

import androidx.annotation.StringRes
import net.soldenia.androidmobilf.R

enum class VideoQuality(
    val bitrate: Long?,
    @StringRes val labelRes: Int,
    val fixed: Boolean,
    val priority: Int
) {
    /**
     * AUTO alone has fixed set to false and priority 2, and the mobile entries share priority 0.
     */
    AUTO(null, R.string.quality_auto, false, 2),
    H720p(3500000, R.string.quality_720, true, 1),
    H480p(2000000, R.string.quality_480, true, 1),
    MOBILE_AUTO(null, R.string.quality_mobile_auto, true, 0),
    MOBILE_AVERAGE(3333000, R.string.quality_mobile_average, true, 0),
    MOBILE_MINIMUM(1111000, R.string.quality_mobile_minimum, true, 0),
}
