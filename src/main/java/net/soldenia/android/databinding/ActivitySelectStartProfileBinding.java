/*
 * Binds the start profile selection layout, whose ConstraintLayout root holds a floating
 * add-profile button, a description, a loading indicator, a profile list and a toolbar. inflate
 * inflates the layout and passes the root to bind. bind resolves five ids in order, and the
 * constructor stores each view in a matching public field. The first missing id is reported
 * through a NullPointerException.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

/** View binding for the start profile selection layout. */
public final class ActivitySelectStartProfileBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  /**
   * A FloatingActionButton from the Material library, found under id add_profile_button.
   */
  @NonNull public final FloatingActionButton addProfileButton;

  @NonNull public final TextView description;

  /**
   * A ContentLoadingProgressBar, the AndroidX bar that delays its show and hide calls to avoid
   * brief flashes; it is found under id loader.
   */
  @NonNull public final ContentLoadingProgressBar loader;

  @NonNull public final RecyclerView profiles;

  @NonNull public final Toolbar toolbar;

  public ActivitySelectStartProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton addProfileButton, @NonNull TextView description,
      @NonNull ContentLoadingProgressBar loader,
      @NonNull RecyclerView profiles, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addProfileButton = addProfileButton;
    this.description = description;
    this.loader = loader;
    this.profiles = profiles;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivitySelectStartProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectStartProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation so that the root is added to parent only once, below.
    View root = inflater.inflate(R.layout.activity_select_start_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectStartProfileBinding bind(@NonNull View rootView) {
    int id;
    // The ids are searched in the order add_profile_button, description, loader, profiles,
    // toolbar. If loader and toolbar are both missing, the message names loader.
    missingId: {
      id = R.id.add_profile_button;
      FloatingActionButton addProfileButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (addProfileButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.loader;
      ContentLoadingProgressBar loader = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.profiles;
      RecyclerView profiles = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (profiles == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Each constructor argument has already passed its null check, so every public field is
      // non-null once construction succeeds.
      return new ActivitySelectStartProfileBinding((ConstraintLayout) rootView, addProfileButton,
          description, loader, profiles, toolbar);
    }
    // Turns the id into its package:id/name form before building the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
