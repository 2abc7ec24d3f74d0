/*
 * Builds the audio-language choice list from every AudioLanguage value and saves a newly picked
 * one to the current profile. loadLanguages reads the stored profile once, marks the entry whose
 * enum name matches the profile's audio language, and hands the list to the view; each label is
 * produced later, when the view supplies a Context. changePreferredLanguage runs in a coroutine
 * that rereads the profile, writes a copy with the new language on the IO dispatcher, clears the
 * player's chosen audio track and reports success, or sends any ApiException to the view's error
 * display.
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
import net.soldenia.core.repository.model.AudioLanguage
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.PlayerManager

/**
 * Audio language settings presenter.
 */
class AudioLanguageSettingsPresenter(private val view: LanguageSettingsView) :
    LanguageSettingsPresenter() {

    override fun loadLanguages() {
        // When no profile is stored, the safe-call chain below yields null, which never equals a
        // name, so no entry is marked selected.
        val currentProfile = SharedPrefService.readCurrentProfile()

        val languages = AudioLanguage.values().map { language: AudioLanguage ->
            LanguageData(
                data = language,
                asText = { context: Context ->
                    if (language == AudioLanguage.AUTO) {
                        // AUTO has no language name of its own, so it shows a fixed string
                        // resource.
                        context.getString(R.string.activity_settings_audio_auto)
                    } else {
                        language.name.getLanguageName(false).capitalize
                    }
                },
                isSelected = language.name == currentProfile?.audioLanguage?.name
            )
        }

        view.showLanguages(languages)
    }

    override fun changePreferredLanguage(language: LanguageData) {
        launch {
            try {
                // Read again here rather than reused from loadLanguages, so the copy starts from
                // the profile stored now; a missing profile becomes an ApiException with code
                // profile_not_found, handled by the catch below.
                val currentProfile = SharedPrefService.readCurrentProfile()
                    ?: throw ApiException("profile_not_found")

                // The update runs off the main thread, and the coroutine resumes only after it
                // returns, so the reset and success message follow a completed update.
                withContext(Dispatchers.IO) {
                    // The cast expects data to hold an AudioLanguage, as every entry from
                    // loadLanguages does; only ApiException is caught below.
                    ProfilesService.updateProfile(
                        toUpdate = currentProfile.copy(
                            audioLanguage = language.data as AudioLanguage
                        )
                    )
                }

                // reset chosen audio language
                PlayerManager.resetSelectedAudio()

                view.showUpdateMessage(
                    language = language,
                    messageResId = R.string.activity_settings_audio_language_updated
                )
            } catch (exception: ApiException) {
                val errorResId = CommonUtils.getErrorStringRes(exception)

                // The profile_not_found code set above lets the view treat a missing profile apart
                // from other API failures.
                view.showError(
                    message = errorResId,
                    isProfileNotFound = exception.code == "profile_not_found"
                )

                Log.e(TAG, "[changePreferredLanguage] error -> ${exception.message}.", exception)
            }
        }
    }

    private companion object {
        const val TAG: String = "AudioLanguageSettingsPresenter"
    }
}
