package settings.videoquality

import kotlinx.coroutines.withContext
import net.soldenia.core.services.SharedPrefService

/**
 * Stores whether the chosen quality also applies on Wi-Fi (kept negated, as "only on cellular"),
 * then shows the stored value.
 */
suspend fun SetApplyQualityWithWifiCoroutine(presenter: VideoQualitySettingsPresenter, applyQualityWithWifi: Boolean) {
    withContext(presenter.ioDispatcher) {
        SharedPrefService.writeUseStreamQualityOnlyOnCellular(!applyQualityWithWifi)
    }
    presenter.view.setApplyQualityWithWifi(applyQualityWithWifi)
}

/**
 * Stores whether Widevine L3 is enforced, then shows the stored value.
 */
suspend fun SetIsWidevineEnforcedCoroutine(presenter: VideoQualitySettingsPresenter, isWidevineEnforced: Boolean) {
    withContext(presenter.ioDispatcher) {
        SharedPrefService.writeEnforceWidevineL3(isWidevineEnforced)
    }
    presenter.view.setIsWidevineEnforced(isWidevineEnforced)
}
