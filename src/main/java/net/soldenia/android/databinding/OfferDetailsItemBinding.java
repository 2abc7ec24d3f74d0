/*
 * Binds one channel entry of an offer-details list: a ConstraintLayout holding a channel logo, a
 * background view and a channel title. inflate builds the view from the layout and passes it to
 * bind, which looks the three children up in order and throws naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidmobilf.R;

public final class OfferDetailsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  public OfferDetailsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView channelLogo, @NonNull View imageBackground,
      @NonNull TextView offerDetailsChannelTitle, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferDetailsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfferDetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below, not by the inflater, so the parent here only
    // yields layout params.
    View root = inflater.inflate(R.layout.offer_details_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfferDetailsItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.channelLogo;
      ImageView channelLogo = ViewBindings.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }

      id = R.id.imageBackground;
      // Typed as a plain View, so a view of any class with this id satisfies the lookup.
      View imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.offerDetailsChannelTitle;
      TextView offerDetailsChannelTitle = ViewBindings.findChildViewById(rootView, id);
      if (offerDetailsChannelTitle == null) {
        break missingId;
      }

      // The root is the layout itself, taken by cast because child lookups do not match rootView;
      // root and rootView are therefore the same object.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new OfferDetailsItemBinding((ConstraintLayout) rootView, channelLogo,
          imageBackground, offerDetailsChannelTitle, root);
    }
    // Reached only by a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
