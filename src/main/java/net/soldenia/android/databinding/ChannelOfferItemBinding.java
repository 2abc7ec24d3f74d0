/*
 * Binds the channel_offer_item layout, a ConstraintLayout with a title and a subtitle text view.
 * bind checks the subtitle first and then the title, and throws with the resource name of the
 * first one missing. The binding stores only the root.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class ChannelOfferItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  /**
   * Both text views are required by bind, but only the root is retained.
   */
  public ChannelOfferItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView channelOfferSubtitle, @NonNull TextView channelOfferTitle) {
    this.rootView = rootView;
  }

  @NonNull
  public static ChannelOfferItemBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.channelOfferSubtitle;
      TextView channelOfferSubtitle = ViewBindings.findChildViewById(view, id);
      if (channelOfferSubtitle == null) {
        break missingId;
      }

      id = R.id.channelOfferTitle;
      TextView channelOfferTitle = ViewBindings.findChildViewById(view, id);
      if (channelOfferTitle == null) {
        break missingId;
      }

      return new ChannelOfferItemBinding((ConstraintLayout) view, channelOfferSubtitle,
          channelOfferTitle);
    }
    // Reached only through a break, so id is the subtitle id if the subtitle was missing and the
    // title id otherwise.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ChannelOfferItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelOfferItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the result is the layout's own root, which is what bind
    // casts.
    View root = inflater.inflate(R.layout.channel_offer_item, parent, false);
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
