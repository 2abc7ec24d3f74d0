package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import g8.w0_2;

import j1.a_2;

import net.soldenia.androidmobilf.R;

/**
 * Keeps only the bottom navigation view. The fragment container and the root are checked in bind
 * but not stored.
 */
public final class ActivityMainBinding implements a_2 {
  @NonNull
  public final BottomNavigationView bottomNavigation;

  public ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragment, @NonNull BottomNavigationView bottomNavigation) {
    this.bottomNavigation = bottomNavigation;
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Every failed check falls out of this block to the single throw below. id always holds the ID
    // last tried, so the message names the first view that is missing.
    missingId: {
      id = R.ViewId.activity_main_fragment;
      FragmentContainerView fragment = (FragmentContainerView) w0_2.i(rootView, id);
      if (fragment != null) {
        id = R.ViewId.main_bottom_navigation;
        BottomNavigationView bottomNavigation = (BottomNavigationView) w0_2.i(rootView, id);
        if (bottomNavigation != null) {
          return new ActivityMainBinding((ConstraintLayout) rootView, fragment, bottomNavigation);
        }
      }
      break missingId;
    }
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
    // attachToRoot stays false so inflate returns the layout root rather than parent, which is
    // what bind needs for its cast. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // parent is nullable. If attachToParent is true and parent is null, this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}
