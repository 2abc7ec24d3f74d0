/*
 * Boolean callback that launches SetIsWidevineEnforcedCoroutine in the presenter's scope for every
 * value it receives.
 */
package settings.videoquality

import kotlinx.coroutines.launch

// @formatter:off ktlint-disable
class IsWidevineEnforcedRef(private val receiver: VideoQualitySettingsPresenter): ((Boolean) -> Unit) {
    override fun invoke(isWidevineEnforced: Boolean) {
        receiver.launch { SetIsWidevineEnforcedCoroutine(receiver, isWidevineEnforced) }
    }
}
