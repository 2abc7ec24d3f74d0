package config

import net.soldenia.core.services.player.googleanalytics.GAVideoSource
import net.soldenia.core.services.player.googleanalytics.GAVideoStatsManager

/**
 * The app values that analytics, the player and the network read, taken from [CoreConfig], and
 * the video-stats source that screens set before playback.
 */
object AnalyticsTracker {
    val USER_AGENT: String get() = CoreConfig.userAgent
    val userAgent: String get() = CoreConfig.userAgent
    val dashDrmUrl: String get() = CoreConfig.url(CoreConfig.widevineLicenseUrl)
    val version: Int get() = CoreConfig.versionCode
    val versionCode: Int get() = CoreConfig.versionCode
    // The Application keeps the version name "1.0.<versionCode>" in step with the code.
    val versionName: String get() = "1.0.${CoreConfig.versionCode}"
    // Audience measurement (MediametrieService) is on in this build; tests may switch it off.
    var isMediamatAllowed = true

    @get:JvmName("instance")
    val instance: AnalyticsTracker get() = this
    fun getInstance() = this
    fun get() = this
    fun getAnalytics() = this

    var source: GAVideoSource?
        get() = CoreConfig.videoStatsManager.source
        @JvmName("assignSource") set(value) {
            CoreConfig.videoStatsManager.source = value
        }

    fun setSource(source: GAVideoSource?) {
        this.source = source
    }

    fun gaVideoStatsManager(): GAVideoStatsManager = CoreConfig.videoStatsManager
}
