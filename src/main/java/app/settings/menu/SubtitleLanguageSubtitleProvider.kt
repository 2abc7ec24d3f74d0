/*
 * Builds the subtitle menu item's secondary text from the current profile's stored subtitle
 * language, pairing a resource id with a readable label.
 */
package app.settings.menu

import android.content.Context
import app.collections.util.capitalize
import app.collections.util.getLanguageName
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.model.SubtitleLanguage
import net.soldenia.core.services.SharedPrefService
import text.StringOrResId as StringOrResource

/**
 * Provide for the subtitle item the subtitle based on the current subtitle settings
 */
internal object SubtitleLanguageSubtitleProvider : (Context) -> StringOrResource {
    override fun invoke(context: Context): StringOrResource {
        val language = SharedPrefService.readCurrentProfile()?.subtitleLanguage
        // NONE shows the localized none label; other values pass their enum name to
        // getLanguageName(true) then capitalize, and no profile or language gives null.
        val subtitle = when (language) {
            SubtitleLanguage.NONE -> context.getString(R.string.activity_settings_subtitle_none)
            else -> language?.name?.getLanguageName(true)?.capitalize
        }
        return StringOrResource(
            R.string.activity_settings_menu_entry_app_settings_subtitle_language_subtitle,
            subtitle
        )
    }
}
