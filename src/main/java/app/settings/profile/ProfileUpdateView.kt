/*
 * Callbacks a profile presenter uses to finish the screen, toggle its loader, show errors and
 * offer age ranges and avatar colors.
 */
package app.settings.profile

import app.profile.AgeRangeItem
import app.profile.AvatarColors
import app.profile.data.ProfileItem
import net.soldenia.core.repository.ApiException

interface ProfileUpdateView {
  fun finishWithProfile(profile: ProfileItem?)
  fun finishEditing()
  fun setLoading(loading: Boolean)
  fun showError(exception: ApiException? = null)
  fun showOptions(ageValues: List<AgeRangeItem>, colors: AvatarColors)
}
