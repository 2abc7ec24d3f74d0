/*
 * Binds the header item of an offer-details view: a ConstraintLayout with four texts for
 * engagement, name, price and promo. inflate creates the view from the layout and calls bind. bind
 * finds the four texts in that order and throws naming the first missing one; otherwise it
 * constructs the binding whose getRoot returns the layout.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidmobilf.R;

public final class OfferDetailsHeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  public OfferDetailsHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView channelOfferEngagement, @NonNull TextView channelOfferName,
      @NonNull TextView channelOfferPrice, @NonNull TextView channelOfferPromo,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferDetailsHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfferDetailsHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params; the header joins it through addView below when
    // requested.
    View root = inflater.inflate(R.layout.offer_details_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfferDetailsHeaderItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // A missing channelOfferEngagement is reported even if later texts are also absent, since
      // lookups stop at the first break.
      id = R.id.channelOfferEngagement;
      TextView channelOfferEngagement = ViewBindings.findChildViewById(rootView, id);
      if (channelOfferEngagement == null) {
        break missingId;
      }

      id = R.id.channelOfferName;
      TextView channelOfferName = ViewBindings.findChildViewById(rootView, id);
      if (channelOfferName == null) {
        break missingId;
      }

      id = R.id.channelOfferPrice;
      TextView channelOfferPrice = ViewBindings.findChildViewById(rootView, id);
      if (channelOfferPrice == null) {
        break missingId;
      }

      id = R.id.channelOfferPromo;
      TextView channelOfferPromo = ViewBindings.findChildViewById(rootView, id);
      if (channelOfferPromo == null) {
        break missingId;
      }

      // root is not looked up because ViewBindings.findChildViewById searches below rootView; the
      // root view itself is obtained by casting, so root and rootView are the same object.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new OfferDetailsHeaderItemBinding((ConstraintLayout) rootView,
          channelOfferEngagement, channelOfferName, channelOfferPrice, channelOfferPromo, root);
    }
    // Takes the resource name of the last id tried, which is the missing one, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
