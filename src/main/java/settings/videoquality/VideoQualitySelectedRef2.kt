/*
 * Forwards each chosen VideoQuality unchanged to onVideoQualitySelected on the presenter, with no
 * extra handling.
 */
package settings.videoquality

import app.image.VideoQuality

// @formatter:off ktlint-disable
class VideoQualitySelectedRef2(private val receiver: VideoQualitySettingsPresenter): ((VideoQuality) -> Unit) {
    override fun invoke(videoQuality: VideoQuality) {
        receiver.onVideoQualitySelected(videoQuality)
    }
}
