/*
 * Binds the offer details screen. bind casts the root to ConstraintLayout first, then requires a
 * loading indicator, a list, a toolbar and a subscribe button, in that order. All four are stored
 * with the root. If any lookup misses, it throws with that view's ID. Both inflate overloads build
 * activity_offer_details and delegate to bind.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import net.soldenia.android.ui.views.ButtonWithSpinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class ActivityOfferDetailsBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  @NonNull
  public final ContentLoadingProgressBar loading;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the view found under the subscribe ID, cast to ButtonWithSpinner.
   */
  @NonNull
  public final ButtonWithSpinner subscribe;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The root argument receives the same object as rootView from bind and is not stored.
   */
  public ActivityOfferDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout root, @NonNull ContentLoadingProgressBar loading,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar, @NonNull ButtonWithSpinner subscribe) {
    this.rootView = rootView;
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.subscribe = subscribe;
  }

  @NonNull
  public static ActivityOfferDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than the missing-view exception.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // These lookups use camelCase IDs (offerDetailsLoading, offerDetailsRecyclerView,
      // offerDetailsToolbar), which differ from the field names they fill.
      id = R.id.offerDetailsLoading;
      ContentLoadingProgressBar loading = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loading != null) {
        id = R.id.offerDetailsRecyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
          id = R.id.offerDetailsToolbar;
          Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
          if (toolbar != null) {
            id = R.id.subscribe;
            ButtonWithSpinner subscribe = (ButtonWithSpinner) ViewBindings.findChildViewById(rootView, id);
            if (subscribe != null) {
              return new ActivityOfferDetailsBinding((ConstraintLayout) rootView, root, loading,
                  recyclerView, toolbar, subscribe);
            }
          }
        }
      }
      break missingId;
    }
    // id holds whichever of the four IDs was searched last before the failing check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityOfferDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfferDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps bind working on the layout's root rather
    // than on parent.
    View root = inflater.inflate(R.layout.activity_offer_details, parent, false);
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
