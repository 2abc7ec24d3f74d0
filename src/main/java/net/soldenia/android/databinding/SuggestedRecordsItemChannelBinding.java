/*
 * Checks that the suggested-records channel item layout has its lock image, channel image and
 * channel name, and wraps only its ConstraintLayout root. inflate builds the layout and passes the
 * root to bind, which looks up the three ids in order and throws naming the first one absent.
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

import net.soldenia.androidmobilf.R;

public final class SuggestedRecordsItemChannelBinding implements ViewBinding {
  /**
   * The root is the only state; callers that need a child view must look it up by id on getRoot().
   */
  private final ConstraintLayout rootView;
  // The child views are only checked for presence, not kept.
  public SuggestedRecordsItemChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView suggestRecordChannelLock, @NonNull ImageView norveRixChannelImage,
      @NonNull TextView norveRixChannelName) {
    this.rootView = rootView;
  }

  @NonNull
  public static SuggestedRecordsItemChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestedRecordsItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params during inflation. Attachment happens through
    // addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.suggested_records_item_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestedRecordsItemChannelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.suggestRecordChannelLock;
      // suggestRecordChannelLock and norveRixChannelImage are separate ids. Each is checked
      // by its exact name.
      ImageView suggestRecordChannelLock = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (suggestRecordChannelLock == null) {
        break missingId;
      }

      id = R.id.norveRixChannelImage;
      ImageView norveRixChannelImage =
          (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (norveRixChannelImage == null) {
        break missingId;
      }

      id = R.id.norveRixChannelName;
      TextView norveRixChannelName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (norveRixChannelName == null) {
        break missingId;
      }

      // The three child references go to a constructor that discards them, so here bind serves as
      // a presence and type check on the layout.
      return new SuggestedRecordsItemChannelBinding((ConstraintLayout) rootView,
          suggestRecordChannelLock, norveRixChannelImage, norveRixChannelName);
    }
    // Example: if norveRixChannelImage alone is absent, the lock check passes and the exception
    // names the channel image id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
