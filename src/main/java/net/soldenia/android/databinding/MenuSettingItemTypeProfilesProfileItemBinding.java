/*
 * Binds the profile entry shown inside the profiles list: a ConstraintLayout holding an avatar, a
 * border view and a name. inflate creates the view and defers to bind, which finds the three
 * children by id in a fixed order and throws naming the first one absent. A returned binding
 * therefore means the layout had all three.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidmobilf.R;
import net.soldenia.core.ui.views.AvatarImageView;

public final class MenuSettingItemTypeProfilesProfileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  public MenuSettingItemTypeProfilesProfileItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarImageView profileImage, @NonNull View profileImageBorder,
      @NonNull TextView profileName) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuSettingItemTypeProfilesProfileItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuSettingItemTypeProfilesProfileItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params here; the row is attached by the explicit
    // addView below.
    View root = inflater.inflate(R.layout.menu_setting_item_type_profiles_profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuSettingItemTypeProfilesProfileItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id before searching, so on a break id still names the view that was not
    // found; for example, a missing profile_name leaves id at R.id.profile_name.
    missingId: {
      id = R.id.profile_image;
      // findChildViewById searches rootView's descendants and returns null, rather than throwing,
      // when nothing matches.
      AvatarImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profile_image_border;
      View profileImageBorder = ViewBindings.findChildViewById(rootView, id);
      if (profileImageBorder == null) {
        break missingId;
      }

      id = R.id.profile_name;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      return new MenuSettingItemTypeProfilesProfileItemBinding((ConstraintLayout) rootView, profileImage, profileImageBorder, profileName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
