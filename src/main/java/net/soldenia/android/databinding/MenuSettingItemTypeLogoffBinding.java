/*
 * Wraps the logoff settings row, whose whole layout is one TextView, as a ViewBinding. inflate
 * builds the view from the layout resource and passes it to bind, which casts the root and
 * constructs the binding that getRoot hands back.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class MenuSettingItemTypeLogoffBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  public MenuSettingItemTypeLogoffBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuSettingItemTypeLogoffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuSettingItemTypeLogoffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply layout params without
    // adding the view; the view is added below only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.menu_setting_item_type_logoff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuSettingItemTypeLogoffBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root is the text view itself, so no child lookup is done; a root of any other type fails
    // this cast with ClassCastException.
    TextView text = (TextView) rootView;

    return new MenuSettingItemTypeLogoffBinding((TextView) rootView, text);
  }
}
