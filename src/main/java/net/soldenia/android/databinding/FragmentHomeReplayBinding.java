/*
 * Binds the fragment_home_replay layout. The inflate overloads produce the view tree, and bind
 * looks up six required descendants in order, then casts the root to CoordinatorLayout and
 * constructs the holder. The first missing view triggers a NullPointerException naming its
 * resource id. The holder exposes the loading progress bar, the list (under the name recycler) and
 * the cast button (under the name castButton) as fields that do not change after construction.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.android.ui.cast.CustomCastButton;
import net.soldenia.androidmobilf.R;

public final class FragmentHomeReplayBinding implements ViewBinding {
  private final CoordinatorLayout rootView;
  public final ProgressBar fragmentHomeReplayLoading;

  public final RecyclerView recycler;

  public final CustomCastButton castButton;

  /**
   * Renames fragmentHomeReplayRecycler to recycler and mediaRouteButton to castButton. When this
   * is called from bind, fragmentTStop is the root itself.
   */
  public FragmentHomeReplayBinding(CoordinatorLayout rootView,
      AppBarLayout fragmentHomeReplayAppBarLayout,
      CollapsingToolbarLayout fragmentHomeReplayCollapsingToolbarLayout,
      CoordinatorLayout fragmentTStop, ProgressBar fragmentHomeReplayLoading,
      RecyclerView fragmentHomeReplayRecycler, Toolbar fragmentHomeReplayToolbar,
      CustomCastButton mediaRouteButton) {
    this.rootView = rootView;
    this.fragmentHomeReplayLoading = fragmentHomeReplayLoading;
    this.recycler = fragmentHomeReplayRecycler;
    this.castButton = mediaRouteButton;
  }

  public static FragmentHomeReplayBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the returned view is the layout root and not parent. It
   * attaches manually only on request, which needs parent to be non-null.
   */
  public static FragmentHomeReplayBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_replay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the app bar, collapsing toolbar, loader, list, toolbar and media route button in that
   * order, and leaves at the first null. For example, if the toolbar and the media route button
   * are both absent, only the toolbar's id appears in the exception.
   */
  public static FragmentHomeReplayBinding bind(View rootView) {
    // Each lookup stores its id first, so the exception below can name the missing view.
    int id;
    missingId: {
      id = R.id.fragment_home_replay_app_bar_layout;
      AppBarLayout fragmentHomeReplayAppBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeReplayAppBarLayout == null) {
        break missingId;
      }

      id = R.id.fragment_home_replay_collapsing_toolbar_layout;
      CollapsingToolbarLayout fragmentHomeReplayCollapsingToolbarLayout =
          (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeReplayCollapsingToolbarLayout == null) {
        break missingId;
      }

      // The cast runs after the two app bar lookups. A root that is not a CoordinatorLayout
      // therefore fails with ClassCastException here, unless one of those two views is missing.
      CoordinatorLayout fragmentTStop = (CoordinatorLayout) rootView;

      id = R.id.fragmentHomeReplayLoading;
      ProgressBar fragmentHomeReplayLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeReplayLoading == null) {
        break missingId;
      }

      id = R.id.fragmentHomeReplayRecycler;
      RecyclerView fragmentHomeReplayRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeReplayRecycler == null) {
        break missingId;
      }

      id = R.id.fragment_home_replay_toolbar;
      Toolbar fragmentHomeReplayToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeReplayToolbar == null) {
        break missingId;
      }

      id = R.id.media_route_button;
      CustomCastButton mediaRouteButton = (CustomCastButton) ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      return new FragmentHomeReplayBinding((CoordinatorLayout) rootView,
          fragmentHomeReplayAppBarLayout, fragmentHomeReplayCollapsingToolbarLayout, fragmentTStop,
          fragmentHomeReplayLoading, fragmentHomeReplayRecycler, fragmentHomeReplayToolbar,
          mediaRouteButton);
    }
    // id still holds the value from the lookup that broke out, so the message names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
