/*
 * Screen contract that the settings loader and the presenter fill with current values.
 */
package settings.videoquality

import app.image.VideoQuality

interface VideoQualityView {
    fun setVideoQuality(quality: VideoQuality)
    fun setApplyQualityWithWifi(applyOnWifi: Boolean)
    fun setIsWidevineEnforced(isWidevineEnforced: Boolean)
}
