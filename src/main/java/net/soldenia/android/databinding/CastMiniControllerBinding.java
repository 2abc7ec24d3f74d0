/*
 * Binds the views of the cast_mini_controller layout, whose root is a LinearLayout, into one
 * object. Callers either call inflate, which hands the new root to bind, or pass an already
 * inflated root straight to bind. bind looks up nine child views by id in a fixed order and stops
 * at the first absent one with an exception that names it. Of those views, only button2 and
 * deviceNameView are kept as fields, along with the root.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class CastMiniControllerBinding implements ViewBinding {
  @NonNull
  public final ImageView button2;

  @NonNull
  public final TextView deviceNameView;

  @NonNull
  public final LinearLayout rootView;

  /**
   * Receives every looked-up view but stores only the root, button2 and deviceNameView.
   */
  public CastMiniControllerBinding(@NonNull LinearLayout rootView, @NonNull ImageView button0,
      @NonNull ImageView button1, @NonNull ImageView button2, @NonNull LinearLayout rootLayout,
      @NonNull RelativeLayout containerCurrent, @NonNull TextView deviceNameView,
      @NonNull ImageView iconView, @NonNull ProgressBar progressBar, @NonNull TextView subtitleView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.button2 = button2;
    this.deviceNameView = deviceNameView;
  }

  @NonNull
  public static CastMiniControllerBinding bind(@NonNull View view) {
    int id;
    // Each lookup below breaks out of this labeled block on null, so control reaches the throw
    // with id still naming the view that was missing; for example, if button_1 is absent, id holds
    // the button_1 id and button_2 is never searched.
    missingId: {
      id = R.id.button_0;
      ImageView button0 = ViewBindings.findChildViewById(view, id);
      if (button0 == null) {
        break missingId;
      }

      id = R.id.button_1;
      ImageView button1 = ViewBindings.findChildViewById(view, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button_2;
      ImageView button2 = ViewBindings.findChildViewById(view, id);
      if (button2 == null) {
        break missingId;
      }

      // The root is the layout itself, so this cast throws ClassCastException if bind is given a
      // view that is not a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) view;

      id = R.id.container_current;
      RelativeLayout containerCurrent = ViewBindings.findChildViewById(view, id);
      if (containerCurrent == null) {
        break missingId;
      }

      id = R.id.device_name_view;
      TextView deviceNameView = ViewBindings.findChildViewById(view, id);
      if (deviceNameView == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(view, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(view, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(view, id);
      if (titleView == null) {
        break missingId;
      }

      return new CastMiniControllerBinding((LinearLayout) view, button0, button1, button2,
          rootLayout, containerCurrent, deviceNameView, iconView, progressBar, subtitleView,
          titleView);
    }
    // Turns the numeric id into its package:type/entry resource name so the message identifies the
    // missing view.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CastMiniControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CastMiniControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // without adding the view; with true, inflate would return parent instead of the layout root
    // that bind needs.
    View root = inflater.inflate(R.layout.cast_mini_controller, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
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
