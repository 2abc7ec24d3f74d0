package language.settings

import app.language.LanguageData
import presenter.BasePresenter

/**
 * Base language settings presenter.
 */
abstract class LanguageSettingsPresenter : BasePresenter() {
    /**
     * Load languages.
     */
    abstract fun loadLanguages()

    /**
     * Change preferred [language].
     */
    abstract fun changePreferredLanguage(language: LanguageData)
}
