/*
 * Binds a settings row that adds a progress spinner to the title and subtitle, laid out in a
 * ConstraintLayout. inflate builds the view from its layout and passes it to bind. bind looks up
 * the spinner, subtitle and title in that order and throws on the first one missing, so every
 * returned binding had all three.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidmobilf.R;

public final class MenuSettingItemTypeRegularWithSpinnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  public MenuSettingItemTypeRegularWithSpinnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar spinner, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuSettingItemTypeRegularWithSpinnerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuSettingItemTypeRegularWithSpinnerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is attached, when asked, by the addView below; the inflater only borrows the parent
    // for layout params.
    View root = inflater.inflate(R.layout.menu_setting_item_type_regular_with_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuSettingItemTypeRegularWithSpinnerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The spinner is looked up first, so a layout missing both the spinner and the title reports
      // setting_spinner.
      id = R.id.setting_spinner;
      ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.setting_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.setting_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; any other type
      // throws ClassCastException here.
      return new MenuSettingItemTypeRegularWithSpinnerBinding((ConstraintLayout) rootView, spinner,
          subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
