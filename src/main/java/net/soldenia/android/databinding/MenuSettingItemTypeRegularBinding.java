/*
 * Binds a regular settings row: a LinearLayout holding a title and a subtitle text. inflate builds
 * the view from the layout and calls bind, which requires both texts to be present and otherwise
 * throws naming the first absent id.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidmobilf.R;

public final class MenuSettingItemTypeRegularBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public MenuSettingItemTypeRegularBinding(@NonNull LinearLayout rootView,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuSettingItemTypeRegularBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuSettingItemTypeRegularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the addView below rather than by the inflater, so at this
    // point the parent only provides layout params.
    View root = inflater.inflate(R.layout.menu_setting_item_type_regular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuSettingItemTypeRegularBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The subtitle is checked before the title, so a layout lacking both reports
      // setting_subtitle.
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

      return new MenuSettingItemTypeRegularBinding((LinearLayout) rootView, subtitle, title);
    }
    // Turns the numeric id into its resource name, so the exception message reads as the layout's
    // id rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
