/*
 * Binds the channel_item layout, a ConstraintLayout holding a channel image, a LockCorner, number,
 * subtitle and title labels, a LiveProgressRing and a Guideline. bind requires all seven children,
 * searches for them in a fixed order, and reports the first missing one by resource name in a
 * NullPointerException. Only the root is kept in the binding; none of the children are held as
 * fields.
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
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.android.ui.views.LockCorner;
import net.soldenia.androidmobilf.R;
import net.soldenia.core.ui.views.LiveProgressRing;

public final class ChannelItemBinding implements ViewBinding {
  /**
   * Sole field; every child view passed to the constructor is dropped after the call.
   */
  private final ConstraintLayout rootView;
  public ChannelItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView channelImage, @NonNull LockCorner channelLockImage,
      @NonNull TextView channelNumberLabel, @NonNull LiveProgressRing channelProgressRing,
      @NonNull TextView channelSubtitleLabel, @NonNull TextView channelTitleLabel,
      @NonNull Guideline contentEnd) {
    this.rootView = rootView;
  }

  @NonNull
  public static ChannelItemBinding bind(@NonNull View view) {
    // Set before each lookup so that a break leaves it naming the view just searched; for example,
    // a missing channelProgressRing stops the search before the subtitle, title and guideline are
    // looked up.
    int id;
    missingId: {
      id = R.id.channelImage;
      ImageView channelImage = ViewBindings.findChildViewById(view, id);
      if (channelImage == null) {
        break missingId;
      }

      id = R.id.channelLockImage;
      LockCorner channelLockImage = ViewBindings.findChildViewById(view, id);
      if (channelLockImage == null) {
        break missingId;
      }

      id = R.id.channelNumberLabel;
      TextView channelNumberLabel = ViewBindings.findChildViewById(view, id);
      if (channelNumberLabel == null) {
        break missingId;
      }

      id = R.id.channelProgressRing;
      LiveProgressRing channelProgressRing = ViewBindings.findChildViewById(view, id);
      if (channelProgressRing == null) {
        break missingId;
      }

      id = R.id.channelSubtitleLabel;
      TextView channelSubtitleLabel = ViewBindings.findChildViewById(view, id);
      if (channelSubtitleLabel == null) {
        break missingId;
      }

      id = R.id.channelTitleLabel;
      TextView channelTitleLabel = ViewBindings.findChildViewById(view, id);
      if (channelTitleLabel == null) {
        break missingId;
      }

      // A Guideline is an invisible layout aid, yet binding still fails if it is absent.
      id = R.id.content_end;
      Guideline contentEnd = ViewBindings.findChildViewById(view, id);
      if (contentEnd == null) {
        break missingId;
      }

      // The root cast comes last, after all seven lookups have passed.
      return new ChannelItemBinding((ConstraintLayout) view, channelImage, channelLockImage,
          channelNumberLabel, channelProgressRing, channelSubtitleLabel, channelTitleLabel,
          contentEnd);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ChannelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given; a null parent leaves the root's layout
    // attributes unapplied.
    View root = inflater.inflate(R.layout.channel_item, parent, false);
    // Requires parent to be non-null when this flag is true.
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
