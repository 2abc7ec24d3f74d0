/*
 * Builds the audio menu subtitle from the current profile's stored audio language, pairing a
 * resource id with a readable language label.
 */
package app.settings.menu

import android.content.Context
import app.collections.util.capitalize
import app.collections.util.getLanguageName
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.model.AudioLanguage
import net.soldenia.core.services.SharedPrefService
import text.StringOrResId as StringOrResource

/**
 * Provide for the audio item the subtitle based on the current audio settings
 */
internal object AudioLanguageSubtitleProvider : (Context) -> StringOrResource {
    override fun invoke(context: Context): StringOrResource {
        val language = SharedPrefService.readCurrentProfile()?.audioLanguage
        // AUTO uses the localized auto label; any other value goes from its enum name through
        // getLanguageName(false) and capitalize, and a missing profile or language yields null.
        val subtitle = when (language) {
            AudioLanguage.AUTO -> context.getString(R.string.activity_settings_audio_auto)
            else -> language?.name?.getLanguageName(false)?.capitalize
        }
        return StringOrResource(
            R.string.activity_settings_menu_entry_app_settings_audio_language_subtitle,
            subtitle
        )
    }
}
