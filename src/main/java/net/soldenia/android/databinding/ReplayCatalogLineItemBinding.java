/*
 * Wraps the replay catalog row layout in an object holding typed references to its views. Both
 * inflate overloads load the layout and pass the new root to bind. bind looks up each required
 * child by id in a fixed order, then either builds the binding or throws naming the first id it
 * failed to find. The quantity arrow must be present for bind to succeed, but the constructor does
 * not keep it in a field.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.android.ui.views.recyclerview.NestedRecyclerView;
import net.soldenia.androidmobilf.R;

public final class ReplayCatalogLineItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView replayCatalogQuantity;

  @NonNull
  public final NestedRecyclerView replayCatalogRecyclerView;

  @NonNull
  public final TextView replayCatalogTitle;

  /**
   * Receives the arrow only because bind hands over every view it checked. No field stores it, so
   * code holding this binding has to find the arrow by id itself.
   */
  public ReplayCatalogLineItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView replayCatalogQuantity, @NonNull ImageView replayCatalogQuantityArrow,
      @NonNull NestedRecyclerView replayCatalogRecyclerView,
      @NonNull TextView replayCatalogTitle) {
    this.rootView = rootView;
    this.replayCatalogQuantity = replayCatalogQuantity;
    this.replayCatalogRecyclerView = replayCatalogRecyclerView;
    this.replayCatalogTitle = replayCatalogTitle;
  }

  @NonNull
  public static ReplayCatalogLineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplayCatalogLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent only supplies layout params for the root. Attaching is done
    // below, and with attachToParent true a null parent fails at addView.
    View root = inflater.inflate(R.layout.replay_catalog_line_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplayCatalogLineItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.replayCatalogQuantity;
      TextView replayCatalogQuantity = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (replayCatalogQuantity == null) {
        break missingId;
      }

      id = R.id.replayCatalogQuantityArrow;
      ImageView replayCatalogQuantityArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (replayCatalogQuantityArrow == null) {
        break missingId;
      }

      id = R.id.replayCatalogRecyclerView;
      NestedRecyclerView replayCatalogRecyclerView =
          (NestedRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (replayCatalogRecyclerView == null) {
        break missingId;
      }

      id = R.id.replayCatalogTitle;
      TextView replayCatalogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (replayCatalogTitle == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top view is a ConstraintLayout; any other type
      // throws ClassCastException.
      return new ReplayCatalogLineItemBinding((ConstraintLayout) rootView, replayCatalogQuantity,
          replayCatalogQuantityArrow, replayCatalogRecyclerView, replayCatalogTitle);
    }
    // With both the quantity label and the title absent, the message names the quantity id, since
    // it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
