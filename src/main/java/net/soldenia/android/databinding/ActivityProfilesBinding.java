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

import g8.w0_2;

import j1.a_2;

import net.soldenia.androidmobilf.R;

/**
 * Stores no views. Constructing it only confirms that the loading view, recycler and toolbar are
 * present.
 */
public final class ActivityProfilesBinding implements a_2 {
  public ActivityProfilesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar profilesLoadingView, @NonNull ConstraintLayout root,
      @NonNull RecyclerView profilesSettingsRecycler, @NonNull Toolbar profilesSettingsToolbar) {
  }

  @NonNull
  public static ActivityProfilesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewId.profilesLoadingView;
      ProgressBar profilesLoadingView = (ProgressBar) w0_2.i(rootView, id);
      if (profilesLoadingView != null) {
        // This cast sits between lookups. A missing loading view is reported first, but a root
        // that is not a ConstraintLayout throws ClassCastException before the recycler and toolbar
        // are checked.
        ConstraintLayout root = (ConstraintLayout) rootView;
        id = R.ViewId.profilesSettingsRecycler;
        RecyclerView profilesSettingsRecycler = (RecyclerView) w0_2.i(rootView, id);
        if (profilesSettingsRecycler != null) {
          id = R.ViewId.profilesSettingsToolbar;
          Toolbar profilesSettingsToolbar = (Toolbar) w0_2.i(rootView, id);
          if (profilesSettingsToolbar != null) {
            return new ActivityProfilesBinding((ConstraintLayout) rootView, profilesLoadingView,
                root, profilesSettingsRecycler, profilesSettingsToolbar);
          }
        }
      }
      break missingId;
    }
    // id names the first view whose check failed. getResourceName throws
    // Resources.NotFoundException if that ID has no name.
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
    // Inflated unattached so that bind casts the layout root and not parent.
    View root = inflater.inflate(R.layout.activity_profiles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
