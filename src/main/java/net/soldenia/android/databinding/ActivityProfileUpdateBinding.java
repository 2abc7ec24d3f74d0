/*
 * Binds the profile update layout. bind insists that a fragment container and a progress bar
 * exist, checked in that order, but keeps only the root FrameLayout. The binding is therefore a
 * presence check plus root access. inflate builds activity_profile_update and delegates to bind.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class ActivityProfileUpdateBinding implements ViewBinding {
  private final FrameLayout rootView;
  /**
   * Both child arguments are discarded; getRoot is the only view reachable from the result.
   */
  public ActivityProfileUpdateBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView profileUpdateAvatarHostFragment,
      @NonNull ProgressBar profileUpdateAvatarLoading) {
    this.rootView = rootView;
  }

  @NonNull
  public static ActivityProfileUpdateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The fragment container is looked up first, so it is the one named when both views are
      // missing.
      id = R.id.profileUpdateAvatarHostFragment;
      FragmentContainerView profileUpdateAvatarHostFragment =
          (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (profileUpdateAvatarHostFragment != null) {
        id = R.id.profileUpdateAvatarLoading;
        ProgressBar profileUpdateAvatarLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (profileUpdateAvatarLoading != null) {
          return new ActivityProfileUpdateBinding((FrameLayout) rootView,
              profileUpdateAvatarHostFragment, profileUpdateAvatarLoading);
        }
      }
      break missingId;
    }
    // Reached only after a null lookup; id then holds either profileUpdateAvatarHostFragment or
    // profileUpdateAvatarLoading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityProfileUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is cast to FrameLayout in bind after both lookups, so the layout's top element must
    // be a FrameLayout.
    View root = inflater.inflate(R.layout.activity_profile_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
