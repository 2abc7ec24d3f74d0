package app.settings.menu

import android.content.Context
import net.soldenia.androidmobilf.R
import text.StringOrResId as StringOrResource

/**
 * Provide for the usage item the video quality subtitle
 */
internal object VideoQualitySubtitleProvider : (Context) -> StringOrResource {
    /**
     * The context is not read; the subtitle is one fixed resource.
     */
    override fun invoke(context: Context): StringOrResource {
        return StringOrResource(R.string.activity_settings_menu_entry_app_settings_usage_video_quality_subtitle)
    }
}
