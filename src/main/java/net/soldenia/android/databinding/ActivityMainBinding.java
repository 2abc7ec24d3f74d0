/*
 * Wraps the main screen's view tree. inflate builds it from the activity_main layout and hands the
 * root to bind. bind looks up the fragment container and then the bottom navigation bar by ID, and
 * throws if either is absent. Only the root ConstraintLayout and the navigation bar are kept; the
 * fragment container is required but not stored.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class ActivityMainBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  @NonNull
  public final BottomNavigationView mainBottomNavigation;

  public ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragment, @NonNull BottomNavigationView bottomNavigation) {
    this.rootView = rootView;
    this.mainBottomNavigation = bottomNavigation;
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to the shared error path while id still holds
    // the last ID searched. That way the message names the first missing view: for example, if the
    // fragment is found but the navigation bar is not, id is main_bottom_navigation.
    missingId: {
      id = R.id.activity_main_fragment;
      FragmentContainerView fragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragment != null) {
        id = R.id.main_bottom_navigation;
        BottomNavigationView bottomNavigation = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
        if (bottomNavigation != null) {
          return new ActivityMainBinding((ConstraintLayout) rootView, fragment, bottomNavigation);
        }
      }
      break missingId;
    }
    // getResourceName turns the numeric ID back into its readable resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout parameters while inflate
    // still returns the layout's own root, which is what bind needs; attaching is then done
    // separately by addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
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
