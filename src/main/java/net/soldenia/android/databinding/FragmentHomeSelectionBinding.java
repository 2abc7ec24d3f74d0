/*
 * Binds the fragment_home_selection layout. inflate creates the tree and delegates to bind, which
 * casts the root to CoordinatorLayout, then requires seven descendants in a fixed order and
 * reports the first missing one through a NullPointerException with its resource name. The holder
 * exposes the content list, the loader, the cast button and the load-error view. The loader and
 * the cast button appear under the shorter names loader and castButton.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.android.ui.cast.CustomCastButton;
import net.soldenia.android.ui.views.LoadErrorView;
import net.soldenia.androidmobilf.R;

public final class FragmentHomeSelectionBinding implements ViewBinding {
  private final CoordinatorLayout rootView;
  public final RecyclerView homeSelectionContent;

  public final ContentLoadingProgressBar loader;

  public final CustomCastButton castButton;

  public final LoadErrorView selectionLoadError;

  /**
   * homeSelectionLoader becomes loader and mediaRouteButton becomes castButton. When called from
   * bind, rootView and fragmentHomeVodStop are the same root.
   */
  public FragmentHomeSelectionBinding(CoordinatorLayout rootView,
      CoordinatorLayout fragmentHomeVodStop, RecyclerView homeSelectionContent,
      AppBarLayout homeSelectionFragmentAppBarLayout,
      ContentLoadingProgressBar homeSelectionLoader,
      CustomCastButton mediaRouteButton,
      CollapsingToolbarLayout selectionFragmentCollapsingToolbar,
      LoadErrorView selectionLoadError,
      Toolbar subscriptionsToolbar) {
    this.rootView = rootView;
    this.homeSelectionContent = homeSelectionContent;
    this.loader = homeSelectionLoader;
    this.castButton = mediaRouteButton;
    this.selectionLoadError = selectionLoadError;
  }

  public static FragmentHomeSelectionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is not attached by the inflater, so the result is the layout root that bind expects.
   * It is attached afterwards only when asked, which requires a non-null parent.
   */
  public static FragmentHomeSelectionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The search order is content list, app bar, loader, media route button, collapsing toolbar,
   * load-error view, then toolbar. For example, if both homeSelectionLoader and selectionLoadError
   * are missing, only the loader's id is reported, because the break happens at the third lookup.
   */
  public static FragmentHomeSelectionBinding bind(View rootView) {
    // Each lookup stores its id first, so the exception below can name the missing view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type throws ClassCastException
      // even when every child view exists.
      CoordinatorLayout fragmentHomeVodStop = (CoordinatorLayout) rootView;

      id = R.id.homeSelectionContent;
      RecyclerView homeSelectionContent = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (homeSelectionContent == null) {
        break missingId;
      }

      id = R.id.home_selection_fragment_app_bar_layout;
      AppBarLayout homeSelectionFragmentAppBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (homeSelectionFragmentAppBarLayout == null) {
        break missingId;
      }

      id = R.id.homeSelectionLoader;
      ContentLoadingProgressBar homeSelectionLoader =
          (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (homeSelectionLoader == null) {
        break missingId;
      }

      id = R.id.media_route_button;
      CustomCastButton mediaRouteButton = (CustomCastButton) ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      id = R.id.selection_fragment_collapsing_toolbar;
      CollapsingToolbarLayout selectionFragmentCollapsingToolbar =
          (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectionFragmentCollapsingToolbar == null) {
        break missingId;
      }

      id = R.id.selectionLoadError;
      LoadErrorView selectionLoadError = (LoadErrorView) ViewBindings.findChildViewById(rootView, id);
      if (selectionLoadError == null) {
        break missingId;
      }

      id = R.id.subscriptionsToolbar;
      Toolbar subscriptionsToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsToolbar == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as fragmentHomeVodStop, so getRoot returns the
      // view that was cast at the start.
      return new FragmentHomeSelectionBinding(fragmentHomeVodStop, fragmentHomeVodStop,
          homeSelectionContent, homeSelectionFragmentAppBarLayout, homeSelectionLoader,
          mediaRouteButton, selectionFragmentCollapsingToolbar, selectionLoadError,
          subscriptionsToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
