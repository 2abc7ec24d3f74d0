/*
 * Binds the channel_fastscroll_indicator layout, a LinearLayout with two text views for a channel
 * number and a channel title. bind requires both children and throws a NullPointerException naming
 * the first missing one. The binding itself keeps only the root, which getRoot returns.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class ChannelFastscrollIndicatorBinding implements ViewBinding {
  /**
   * The only state; this private field is exposed solely through getRoot.
   */
  private final LinearLayout rootView;
  /**
   * The two text views are required by bind but are not stored here.
   */
  public ChannelFastscrollIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView channelNumberView, @NonNull TextView channelTitleView) {
    this.rootView = rootView;
  }

  @NonNull
  public static ChannelFastscrollIndicatorBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // The layout ids indicatorChannelNumber and indicatorChannelTitle map to the locals
      // channelNumberView and channelTitleView.
      id = R.id.indicatorChannelNumber;
      TextView channelNumberView = ViewBindings.findChildViewById(view, id);
      if (channelNumberView == null) {
        break missingId;
      }

      id = R.id.indicatorChannelTitle;
      TextView channelTitleView = ViewBindings.findChildViewById(view, id);
      if (channelTitleView == null) {
        break missingId;
      }

      return new ChannelFastscrollIndicatorBinding((LinearLayout) view, channelNumberView,
          channelTitleView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ChannelFastscrollIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout params for the root and its layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelFastscrollIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.channel_fastscroll_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
