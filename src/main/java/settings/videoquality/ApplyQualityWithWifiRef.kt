/*
 * Boolean callback that launches SetApplyQualityWithWifiCoroutine in the presenter's scope for
 * every value it receives.
 */
package settings.videoquality

import kotlinx.coroutines.launch

// @formatter:off ktlint-disable
class ApplyQualityWithWifiRef(private val receiver: VideoQualitySettingsPresenter): ((Boolean) -> Unit) {
    override fun invoke(applyQualityWithWifi: Boolean) {
        receiver.launch { SetApplyQualityWithWifiCoroutine(receiver, applyQualityWithWifi) }
    }
}
