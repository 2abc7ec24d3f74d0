/*
 * Binds the profiles settings screen. bind searches, in order, for a progress bar, a recycler and
 * a toolbar, and casts the root to ConstraintLayout between the first and second lookups. Each
 * view found is stored in a public field alongside the private root. inflate builds
 * activity_profiles and always returns through bind.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

/**
 * Keeps the loading view, recycler and toolbar; bind fails unless all three are present.
 */
public final class ActivityProfilesBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final ProgressBar profilesLoadingView;
  public final RecyclerView profilesSettingsRecycler;
  public final Toolbar profilesSettingsToolbar;
  /**
   * The root argument is the same object as rootView and is not kept.
   */
  public ActivityProfilesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar profilesLoadingView, @NonNull ConstraintLayout root,
      @NonNull RecyclerView profilesSettingsRecycler, @NonNull Toolbar profilesSettingsToolbar) {
    this.rootView = rootView;
    this.profilesLoadingView = profilesLoadingView;
    this.profilesSettingsRecycler = profilesSettingsRecycler;
    this.profilesSettingsToolbar = profilesSettingsToolbar;
  }

  @NonNull
  public static ActivityProfilesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.profilesLoadingView;
      ProgressBar profilesLoadingView = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (profilesLoadingView != null) {
        // Cast after the first lookup: a missing profilesLoadingView is reported as a missing view
        // before the root's type is ever checked.
        ConstraintLayout root = (ConstraintLayout) rootView;
        id = R.id.profilesSettingsRecycler;
        RecyclerView profilesSettingsRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (profilesSettingsRecycler != null) {
          id = R.id.profilesSettingsToolbar;
          Toolbar profilesSettingsToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
          if (profilesSettingsToolbar != null) {
            return new ActivityProfilesBinding((ConstraintLayout) rootView, profilesLoadingView,
                root, profilesSettingsRecycler, profilesSettingsToolbar);
          }
        }
      }
      break missingId;
    }
    // For example, if the recycler is absent, id is R.id.profilesSettingsRecycler and the toolbar
    // is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityProfilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation means bind always receives the layout's ConstraintLayout root, not
    // parent.
    View root = inflater.inflate(R.layout.activity_profiles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
