/*
 * Wraps a section header settings row, whose layout is a single TextView, as a ViewBinding.
 * inflate creates it from the layout resource and bind casts it, with no child lookups.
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

public final class MenuSettingItemTypeSectionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  public MenuSettingItemTypeSectionBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuSettingItemTypeSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuSettingItemTypeSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params; the view joins it only through the addView
    // below, when attachToParent is true.
    View root = inflater.inflate(R.layout.menu_setting_item_type_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuSettingItemTypeSectionBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check makes a null root fail here with the name
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MenuSettingItemTypeSectionBinding((TextView) rootView);
  }
}
