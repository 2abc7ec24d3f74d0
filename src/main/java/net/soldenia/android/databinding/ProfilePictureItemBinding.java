/*
 * Binds a profile picture choice: a ConstraintLayout with an avatar view and a CheckBox. inflate
 * creates the view from the layout and calls bind. bind finds the avatar, then the checkbox, and
 * throws with the resource name of the first one missing; otherwise it builds the binding returned
 * through getRoot.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidmobilf.R;
import net.soldenia.core.ui.views.AvatarImageView;

public final class ProfilePictureItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  public ProfilePictureItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarImageView profilePictureItemAvatar,
      @NonNull CheckBox profilePictureItemCheckbox) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilePictureItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfilePictureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the explicit addView below performs attachment when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.profile_picture_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilePictureItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The avatar is checked first, so a layout missing both children reports
      // profilePictureItemAvatar.
      id = R.id.profilePictureItemAvatar;
      // The lookup's return type follows the variable, so a found view of another class fails with
      // ClassCastException instead of a missing-id message.
      AvatarImageView profilePictureItemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureItemAvatar == null) {
        break missingId;
      }

      id = R.id.profilePictureItemCheckbox;
      CheckBox profilePictureItemCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureItemCheckbox == null) {
        break missingId;
      }

      return new ProfilePictureItemBinding((ConstraintLayout) rootView, profilePictureItemAvatar,
          profilePictureItemCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
