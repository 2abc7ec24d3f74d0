/*
 * Base for profile create and edit screens, implementing ProfileUpdateView so a
 * BaseEditProfilePresenter can drive it. It ends the screen with RESULT_OK, optionally carrying
 * the profile under "CURRENT_PROFILE_KEY", and keeps the current profile in its own intent under
 * that same key. Subclasses override the open no-op hooks for name, color, avatar and age changes,
 * and showOptions.
 */
package app.settings.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import app.base.PresenterSheetFragment
import app.profile.AgeRangeItem
import app.profile.AvatarColors
import app.profile.AvatarShapeItem
import app.profile.data.ProfileItem
import common.CommonUtils
import messages.ToastUtils
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.ApiException

abstract class BaseProfileUpdateActivity : PresenterSheetFragment<BaseEditProfilePresenter>(), ProfileUpdateView {

  /**
   * Caches findViewById results by id so each view is looked up once. Lookups must come after
   * setContentView in onCreate.
   */
  private var viewCache: MutableMap<Int, View> = mutableMapOf()

  open fun onNameChanged(name: String) {}
  open fun onColorChanged(color: String) {}
  open fun onAvatarSelected(avatarUrl: String, avatar: AvatarShapeItem) {}
  open fun onAgeValueSelected(ageGroup: AgeRangeItem) {}

  ///////////////
  /// Methods ///
  ///////////////

  override fun finishWithProfile(profile: ProfileItem?) {
    // The caller reads the result with the same key that currentProfile uses on the intent.
    val resultIntent = Intent().putExtra("CURRENT_PROFILE_KEY", profile)
    setResult(Activity.RESULT_OK, resultIntent)
    finish()
  }

  override fun finishEditing() {
    setResult(Activity.RESULT_OK)
    finish()
  }

  override fun setLoading(loading: Boolean) {
    // toggle loader
    getCachedView(R.id.profileUpdateAvatarLoading).visibility = if (loading) View.VISIBLE else View.GONE
  }

  override fun showError(exception: ApiException?) {
    ToastUtils.showToast(this, CommonUtils.getErrorStringRes(exception))
  }

  override fun showOptions(ageValues: List<AgeRangeItem>, colors: AvatarColors) {}

  /////////////////////////////
  /// Overrides of Activity ///
  /////////////////////////////

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_profile_update)
  }

  //////////////////////////////
  /// Getters & Setter utils ///
  //////////////////////////////

  private fun getCachedView(@IdRes viewId: Int): View {
    return viewCache.getOrPut(viewId) { findViewById(viewId) }
  }

  /**
   * Kept in the screen's intent rather than a field. The getter returns what the launching intent
   * carried until the setter replaces it.
   */
  var currentProfile: ProfileItem?
    get() = intent.getParcelableExtra("CURRENT_PROFILE_KEY")
    set(profileItem) {
    intent.putExtra("CURRENT_PROFILE_KEY", profileItem)
  }
}
