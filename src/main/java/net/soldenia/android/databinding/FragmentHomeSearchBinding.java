/*
 * Binds the fragment_home_search layout. inflate builds the tree, and bind first casts the root to
 * CoordinatorLayout and then requires eight descendants by id, stopping at the first absent one
 * with a NullPointerException naming it. The resulting holder keeps the root and exposes the cast
 * button, the no-results image and label, the popular-items label, the search input and the
 * results list. The search history container and the input container must exist for binding to
 * succeed, but they are only passed to the constructor.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.android.ui.cast.CustomCastButton;
import net.soldenia.androidmobilf.R;

public final class FragmentHomeSearchBinding implements ViewBinding {
  private final CoordinatorLayout rootView;
  public final CustomCastButton castButton;

  public final ImageView noResultsImage;

  public final TextView noResultsLabel;

  public final TextView popularItemsLabel;

  public final TextInputEditText searchInput;

  public final RecyclerView searchResults;

  /**
   * Publishes mediaRouteButton as castButton, and keeps the other exposed views under their
   * argument names. When called from bind, rootView and homeRecordSearch are both the root.
   */
  public FragmentHomeSearchBinding(CoordinatorLayout rootView,
      CoordinatorLayout homeRecordSearch, CustomCastButton mediaRouteButton,
      ImageView noResultsImage, TextView noResultsLabel,
      TextView popularItemsLabel,
      FragmentContainerView searchHistoryContainer,
      TextInputEditText searchInput,
      TextInputLayout searchInputContainer,
      RecyclerView searchResults) {
    this.rootView = rootView;
    this.castButton = mediaRouteButton;
    this.noResultsImage = noResultsImage;
    this.noResultsLabel = noResultsLabel;
    this.popularItemsLabel = popularItemsLabel;
    this.searchInput = searchInput;
    this.searchResults = searchResults;
  }

  public static FragmentHomeSearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated detached and then added manually, so bind always receives the layout
   * root. attachToParent true requires a non-null parent.
   */
  public static FragmentHomeSearchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go from media_route_button to search_results in a fixed order. For example, if
   * no_results_label is missing, media_route_button and no_results_image have already been found,
   * and the exception names no_results_label without checking the five later ids.
   */
  public static FragmentHomeSearchBinding bind(View rootView) {
    // Each lookup stores its id first, so the exception below can name the missing view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type throws ClassCastException
      // even if every child view exists.
      CoordinatorLayout homeRecordSearch = (CoordinatorLayout) rootView;

      id = R.id.media_route_button;
      CustomCastButton mediaRouteButton = (CustomCastButton) ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      id = R.id.no_results_image;
      ImageView noResultsImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (noResultsImage == null) {
        break missingId;
      }

      id = R.id.no_results_label;
      TextView noResultsLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noResultsLabel == null) {
        break missingId;
      }

      id = R.id.popular_items_label;
      TextView popularItemsLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (popularItemsLabel == null) {
        break missingId;
      }

      // This container is required, so a layout without it fails here even though no public field
      // refers to it.
      id = R.id.search_history_container;
      FragmentContainerView searchHistoryContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryContainer == null) {
        break missingId;
      }

      id = R.id.search_input;
      TextInputEditText searchInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_input_container;
      TextInputLayout searchInputContainer = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchInputContainer == null) {
        break missingId;
      }

      id = R.id.search_results;
      RecyclerView searchResults = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (searchResults == null) {
        break missingId;
      }

      // homeRecordSearch is passed as both rootView and the second argument, which makes getRoot
      // return the same view that was cast at the start.
      return new FragmentHomeSearchBinding(homeRecordSearch, homeRecordSearch,
          mediaRouteButton, noResultsImage, noResultsLabel, popularItemsLabel,
          searchHistoryContainer, searchInput, searchInputContainer, searchResults);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
