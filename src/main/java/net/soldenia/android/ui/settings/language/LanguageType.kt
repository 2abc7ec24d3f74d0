/*
 * Identifies which language list a settings screen edits and carries the toolbar label for it.
 * Each constant builds its own presenter for a given view, so LanguageSettingsActivity gets audio
 * or subtitle behaviour from the type found in its intent extras.
 */
package net.soldenia.android.ui.settings.language

import androidx.annotation.StringRes
import language.settings.AudioLanguageSettingsPresenter
import language.settings.LanguageSettingsPresenter
import language.settings.LanguageSettingsView
import language.settings.SubtitleLanguageSettingsPresenter
import net.soldenia.androidmobilf.R

/** Selection type of language settings */
enum class LanguageType(@StringRes val labelId: Int) {
    AUDIO(R.string.activity_settings_audio_label) {
        override fun getPresenter(contract: LanguageSettingsView): LanguageSettingsPresenter =
            AudioLanguageSettingsPresenter(contract)
    },

    SUBTITLE(R.string.activity_settings_subtitle_label) {
        override fun getPresenter(contract: LanguageSettingsView): LanguageSettingsPresenter =
            SubtitleLanguageSettingsPresenter(contract)
    };

    abstract fun getPresenter(contract: LanguageSettingsView): LanguageSettingsPresenter

    companion object {
        /** Used to extra type to target activity */
        const val LANGUAGE_TYPE_KEY = "key_language_type"
    }
}
