/*
 * Forwards a tapped language entry to the activity's presenter; nothing happens while that
 * presenter is null.
 */
package language.settings

import app.language.LanguageData
import net.soldenia.android.ui.settings.language.LanguageSettingsActivity

/**
 * Language settings item click callback.
 */
class LanguageSettingsItemClickListener(
    private val activity: LanguageSettingsActivity
) :
    (LanguageData) -> Unit {

    override fun invoke(language: LanguageData) {
        activity.presenter?.changePreferredLanguage(language)
    }
}
