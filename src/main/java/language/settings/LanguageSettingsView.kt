package language.settings

import androidx.annotation.StringRes
import app.language.LanguageData

/**
 * Language settings view interface.
 */
interface LanguageSettingsView {
    /**
     * Show the list of [languages].
     */
    fun showLanguages(languages: List<LanguageData>)

    /**
     * Show a update message.
     */
    fun showUpdateMessage(language: LanguageData, @StringRes messageResId: Int)

    /**
     * Show a [message].
     */
    fun showError(@StringRes message: Int?, isProfileNotFound: Boolean)
}
