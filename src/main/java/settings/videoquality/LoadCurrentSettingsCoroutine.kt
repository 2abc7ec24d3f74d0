/*
 * Reads the saved stream quality, Wi-Fi flag and Widevine flag, then passes all three to the view
 * on the presenter's main dispatcher. The presenter launches it on its IO dispatcher, so the
 * storage reads run off the main thread.
 */
package settings.videoquality

import android.util.Log
import app.image.VideoQuality
import kotlinx.coroutines.withContext
import net.soldenia.core.services.SharedPrefService

suspend fun LoadCurrentSettingsCoroutine(presenter: VideoQualitySettingsPresenter) {
        val qualityString = SharedPrefService.readUserStreamQuality()
        // valueOf throws for any stored string that names no VideoQuality constant, so an unknown
        // value falls back to MOBILE_AUTO.
        val streamQuality = try {
            VideoQuality.valueOf(qualityString)
        } catch (e: Exception) {
            Log.i(
                "VideoQualitySettingsPresenter",
                "unable to find stream quality value of '$qualityString', setting to MOBILE_AUTO"
            )
            VideoQuality.MOBILE_AUTO
        }
        // the stored flag restricts the quality to cellular, so the value is negated
        val applyQualityWithWifi = !SharedPrefService.readUseStreamQualityOnlyOnCellular()
        val isWidevineEnforced = SharedPrefService.readEnforceWidevineL3()
        withContext(presenter.mainDispatcher) {
            presenter.view.setVideoQuality(streamQuality)
            presenter.view.setApplyQualityWithWifi(applyQualityWithWifi)
            presenter.view.setIsWidevineEnforced(isWidevineEnforced)
        }
    }
