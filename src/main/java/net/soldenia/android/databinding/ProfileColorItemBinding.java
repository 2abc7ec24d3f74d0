/*
 * Binds a profile colour choice: a FrameLayout holding one CheckBox. inflate creates the view from
 * the layout resource, and bind checks that the checkbox is present before building the binding
 * that getRoot returns.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidmobilf.R;

public final class ProfileColorItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  public ProfileColorItemBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox profileColorItemCheckbox) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileColorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params; adding the view to it is left to the
    // addView below.
    View root = inflater.inflate(R.layout.profile_color_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileColorItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.profileColorItemCheckbox;
      // This is the only required child; if it is absent, the block breaks with id still set to
      // R.id.profileColorItemCheckbox, which the message then names.
      CheckBox profileColorItemCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (profileColorItemCheckbox == null) {
        break missingId;
      }

      // The FrameLayout cast assumes the layout's top element type; any other type throws
      // ClassCastException.
      return new ProfileColorItemBinding((FrameLayout) rootView, profileColorItemCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
