/*
 * Creates a profile on the IO dispatcher and reports the outcome. A non-null result finishes
 * editing, while a null result or an ApiException clears the loader and shows an error, passing
 * the exception when there is one.
 */
package app.settings.profile

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.Profile
import net.soldenia.core.services.ProfilesService

internal suspend fun BaseEditProfilePresenter.createProfileCoroutine(profile: Profile) {
  try {
    withContext(Dispatchers.IO) { ProfilesService.createProfile(profile) }?.also {
      view.finishEditing()
    } ?: run {
      view.setLoading(false)
      Log.i("d", "Error in createProfile, display error")
      view.showError()
    }
  } catch (err: ApiException) {
    view.setLoading(false)
    Log.i("d", "Error in createProfile, display error $err")
    view.showError(err)
  }
}
