/*
 * Video quality settings presenter. Loading delegates to LoadCurrentSettingsCoroutine. A selected
 * quality is written to shared preferences before the view is updated. Both dispatchers are
 * constructor parameters with IO and Main defaults, so other dispatchers can be passed in.
 */
package settings.videoquality

import app.image.VideoQuality
import presenter.BasePresenter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.core.services.SharedPrefService

class VideoQualitySettingsPresenter(
    val view: VideoQualityView,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) : BasePresenter() {

    /**
     * Reads the stored settings off the main thread and shows them.
     */
    fun loadCurrentSettings() {
        launch(ioDispatcher) { LoadCurrentSettingsCoroutine(this@VideoQualitySettingsPresenter) }
    }

    fun onVideoQualitySelected(quality: VideoQuality) {
        // The write must finish before setVideoQuality runs, so the view shows a quality only
        // after it is stored.
        launch {
            withContext(ioDispatcher) {
                SharedPrefService.writeUserLiveQuality(quality.toString())
            }
            view.setVideoQuality(quality)
        }
    }
}
