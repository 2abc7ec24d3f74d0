/*
 * Builds the subtitle-language choice list from every SubtitleLanguage value and saves a newly
 * picked one to the current profile. loadLanguages reads the stored profile once, marks the entry
 * whose enum name equals the profile's subtitle language, and passes the list to the view; labels
 * are resolved only when the view calls asText with a Context. changePreferredLanguage launches a
 * coroutine that rereads the profile, stores a copy with the new subtitle language on the IO
 * dispatcher, clears the player's selected subtitle and shows a success message, or turns an
 * ApiException into a view error.
 */
package language.settings

import android.content.Context
import android.util.Log
import app.collections.util.capitalize
import app.collections.util.getLanguageName
import app.language.LanguageData
import common.CommonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.SubtitleLanguage
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.PlayerManager

/**
 * Subtitle language settings presenter.
 */
class SubtitleLanguageSettingsPresenter(private val view: LanguageSettingsView) :
    LanguageSettingsPresenter() {

    override fun loadLanguages() {
        // A null profile leaves every entry unselected, since the null-safe comparison below is
        // then false for all names.
        val currentProfile = SharedPrefService.readCurrentProfile()

        val languages = SubtitleLanguage.values().map { language: SubtitleLanguage ->
            LanguageData(
                data = language,
                asText = { context: Context ->
                    if (language == SubtitleLanguage.NONE) {
                        // NONE is not a language, so its label comes from a fixed string resource.
                        context.getString(R.string.activity_settings_subtitle_none)
                    } else {
                        language.name.getLanguageName(true).capitalize
                    }
                },
                isSelected = language.name == currentProfile?.subtitleLanguage?.name
            )
        }

        view.showLanguages(languages)
    }

    override fun changePreferredLanguage(language: LanguageData) {
        launch {
            try {
                // Fetched again at click time so the copy reflects the profile stored now; if none
                // exists, the thrown ApiException carries the profile_not_found code checked in
                // the catch.
                val currentProfile = SharedPrefService.readCurrentProfile()
                    ?: throw ApiException("profile_not_found")

                // The network or storage work happens on the IO dispatcher; the following steps
                // run only once it finishes without throwing.
                withContext(Dispatchers.IO) {
                    // The cast relies on data holding a SubtitleLanguage, which is true for every
                    // entry built by loadLanguages.
                    ProfilesService.updateProfile(
                        toUpdate = currentProfile.copy(
                            subtitleLanguage = language.data as SubtitleLanguage
                        )
                    )
                }

                // reset chosen subtitle language
                PlayerManager.resetSelectedSubtitle()

                view.showUpdateMessage(
                    language = language,
                    messageResId = R.string.activity_settings_subtitle_language_updated
                )
            } catch (exception: ApiException) {
                // May yield null, which showError's message parameter accepts.
                val errorResId = CommonUtils.getErrorStringRes(exception)

                // The view learns separately whether the failure was the missing profile raised
                // above.
                view.showError(
                    message = errorResId,
                    isProfileNotFound = exception.code == "profile_not_found"
                )

                Log.e(TAG, "[changePreferredLanguage] error -> ${exception.message}.", exception)
            }
        }
    }

    private companion object {
        const val TAG: String = "SubtitleLanguageSettingsPresenter"
    }
}
