/*
 * Wraps the profiles settings row, whose layout root is a RecyclerView, as a ViewBinding. inflate
 * creates the view from the layout resource and bind casts that root, so callers reach the list
 * through getRoot.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class MenuSettingItemTypeProfilesBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  public MenuSettingItemTypeProfilesBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuSettingItemTypeProfilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuSettingItemTypeProfilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_setting_item_type_profiles, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuSettingItemTypeProfilesBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The list is the root itself, so bind only checks for null and casts; a root that is not a
    // RecyclerView throws ClassCastException.
    RecyclerView list = (RecyclerView) rootView;

    return new MenuSettingItemTypeProfilesBinding((RecyclerView) rootView, list);
  }
}
